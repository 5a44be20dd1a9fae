/*
 * Runs the main screen, with the reader as the base screen of the drawer navigation inherited from
 * LeftMenuActivity, and adds the start prompts, the banner and the no-ads purchase. onPostCreate
 * first sets up the banner. Then, on a fresh start only, it counts the start and picks one prompt.
 * While adHolder is non-null, the banner follows onResume, onPause and onDestroy. Events delivered
 * on the main thread do three things: reopen the base screen after a mode switch, start a
 * purchase, and, once paid, post HideAdEvent. HideAdEvent destroys the banner and sets adHolder to
 * null, so later lifecycle calls skip it.
 */
package org.soldalio.newbible.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.ad.AdHolder;
import org.soldalio.newbible.ad.AdHolderImpl;
import org.soldalio.newbible.ad.AdHolderListener;
import org.soldalio.newbible.appad.AppAdService;
import org.soldalio.newbible.dialog.RateUsDialog;
import org.soldalio.newbible.dialog.ShareDialog;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.stubs.StoreBillingStub;

/**
 * The reader (PagesFragment) as the base screen, with the drawer's screens opened over it.
 */
public class MainActivity extends LeftMenuActivity {

    /** Set when the bundled Bible could not be prepared; LaunchActivity then stays on the splash. */
    public static boolean copyDbError;

    /** The rate-us prompt shows at this start since it was last closed; the share prompt from this one on. */
    private static final int RATE_US_STARTS = 3;
    private static final int SHARE_STARTS = 5;
    /**
     * Null when ads were already off at creation or after HideAdEvent, so onResume, onPause,
     * onDestroy and HideAdEvent check it before use.
     */
    private AdHolder adHolder;

    @Override
    protected Class<? extends BaseFragment> getBaseFragmentClass() {
        return PagesFragment.class;
    }

    @Override
    protected void openDefaultFragment() {
        openRootFragment(PagesFragment.class, null);
    }

    /** After a day/night switch the base screen is opened again, drawn in the new mode. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReopenBaseFragmentEvent event) {
        // A false value means no reopen is wanted, so the event changes nothing.
        if (!event.isValue()) {
            return;
        }
        // The container's background is repainted before the fragment opens, so no strip in the
        // old mode's colour stays around the new screen.
        mContentContainer.setBackgroundColor(ColorUtil.getBackgroundColor());
        openDefaultFragment();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initAd();
        // savedInstanceState is null only on a fresh creation, so a rotation or a restore does not
        // count as a start or show a second prompt.
        if (savedInstanceState == null) {
            onAppStart();
        }
    }

    /** Counts this start and shows at most one prompt: rate-us, share or one of the maker's apps. */
    private void onAppStart() {
        int rateUsCount = settings.getStartAppCountRateUs();
        int shareCount = settings.getStartAppShareCount();
        // A negative count is never incremented, so it stays negative and the checks below never
        // match it; e.g. -1 stays -1 and that prompt stays off.
        if (rateUsCount >= 0) {
            settings.setStartAppCountRateUs(++rateUsCount);
        }
        if (shareCount >= 0) {
            settings.setStartAppShareCount(++shareCount);
        }
        // Rate-us wins over share: with both counts starting at 0, the third start gives 3 and 3,
        // and only rate-us shows. The == check means rate-us shows at that one count. The >= check
        // means share shows on the fifth start and every counted start after.
        if (rateUsCount == RATE_US_STARTS) {
            RateUsDialog.show(this);
        } else if (shareCount >= SHARE_STARTS) {
            ShareDialog.show(this);
        } else {
            AppAdService.showDialog(this);
        }
        // Runs after the choice whatever was shown, so showDialog above works with what was
        // already loaded.
        AppAdService.loadDialogs(this);
    }

    /** The banner under the content, unless the no-ads purchase was made. */
    private void initAd() {
        // Checked once at creation; a purchase later in the session removes the banner through
        // HideAdEvent instead.
        if (settings.isNoAdvertising()) {
            return;
        }
        ViewGroup adContainer = findViewById(R.id.adContainer);
        adHolder = new AdHolderImpl();
        adHolder.createAd(this);
        // The container shows only once a banner has loaded and is hidden on failure; addView puts
        // the banner's own view inside it.
        adHolder.initAD(new AdHolderListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                adHolder.showAdView();
            }

            @Override
            public void onAdFailedToLoad() {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void addView(View adView) {
                adContainer.addView(adView);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adHolder != null) {
            adHolder.resumeAd();
        }
    }

    @Override
    protected void onPause() {
        // The ad pauses before the superclass pause and is destroyed before the superclass
        // destroy, the reverse of the order used in onResume.
        if (adHolder != null) {
            adHolder.pauseAd();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adHolder != null) {
            adHolder.destroyAd();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseNoAdEvent event) {
        StoreBillingStub.purchase(this, event.getProductId(), (productId, paid) -> {
            // An unpaid result shows only a toast; the setting stays off and the banner stays.
            if (!paid) {
                Toast.makeText(this, R.string.purchase_unpaid, Toast.LENGTH_SHORT).show();
                return;
            }
            // The flag is saved before HideAdEvent is posted, so initAd skips the banner on every
            // later creation too.
            settings.setNoAdvertising(true);
            settings.save();
            EventBus.getDefault().post(new HideAdEvent());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAdEvent event) {
        // Null when ads were off from the start or already hidden, so a repeated event does
        // nothing.
        if (adHolder == null) {
            return;
        }
        // The ad is destroyed and nulled so the lifecycle methods skip it; its views are removed
        // and the container hidden, so no empty strip stays under the content.
        adHolder.destroyAd();
        adHolder = null;
        ViewGroup adContainer = findViewById(R.id.adContainer);
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
    }
}
