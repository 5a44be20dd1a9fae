/*
 * Drives the navigation drawer menu. It binds the menu rows, wires each row to a screen, an event
 * or an action, and colours the icons, cross image and title for day or night mode. Most rows go
 * through onMenuClick, which first empties BackStackService and DailyReadingCache. It then either
 * opens the chosen fragment through mNavigationHandler or, when that fragment already fills the
 * container, just closes the drawer. The day/night row toggles the mode in settings and later
 * repaints this menu by calling initActions again, so initActions must stay correct when run more
 * than once. A HideAdEvent hides the no-ads row.
 */
package org.soldalio.newbible.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;

public class LeftMenuFragment extends BaseFragment {

    /**
     * Row that starts the no-ads purchase; it is hidden when settings report no advertising or
     * when a HideAdEvent arrives.
     */
    @BindView(R.id.menuNoAdView)
    View menuNoAdView;

    @BindView(R.id.menuReadingPlanView)
    View menuReadingPlanView;
    @BindView(R.id.menuDailyVerseView)
    View menuDailyVerseView;
    @BindView(R.id.menuFavoritesView)
    View menuFavoritesView;
    @BindView(R.id.menuCommonNotesView)
    View menuCommonNotesView;
    @BindView(R.id.menuDayNightView)
    View menuDayNightView;
    @BindView(R.id.menuSettingsView)
    View menuSettingsView;
    @BindView(R.id.menuStatisticsView)
    View menuStatisticsView;
    @BindView(R.id.menuSynchronizationView)
    View menuSynchronizationView;
    @BindView(R.id.menuShareView)
    View menuShareView;
    @BindView(R.id.menuFeedbackView)
    View menuFeedbackView;


    @BindView(R.id.photoMenuImageView)
    ImageView photoMenuImageView;
    @BindView(R.id.crossImage)
    ImageView crossImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void initActions() {

        // This only ever hides the row; nothing in this class makes it visible again, so a rerun
        // of initActions leaves a hidden row hidden.
        if (settings.isNoAdvertising()) {
            menuNoAdView.setVisibility(View.GONE);
        }
        menuShareView.setVisibility(View.VISIBLE);
        menuSynchronizationView.setVisibility(View.VISIBLE);

        // No purchase happens here; a PurchaseNoAdEvent carrying the product string is posted for
        // whichever subscriber handles it.
        menuNoAdView.setOnClickListener(v -> EventBus.getDefault().post(new PurchaseNoAdEvent("no_ads_bible_catolique")));
        // Reading plan and daily verse open as root fragments; the other rows use the one-argument
        // overload, which passes false.
        menuReadingPlanView.setOnClickListener(v -> onMenuClick(DailyReadingFragment.class, true));
        menuDailyVerseView.setOnClickListener(v -> onMenuClick(DailyVerseFragment.class, true));
        menuFavoritesView.setOnClickListener(v -> onMenuClick(FoldersListFragment.class));
        menuCommonNotesView.setOnClickListener(v -> onMenuClick(NotesListFragment.class));
        menuDayNightView.setOnClickListener(v -> onDayNightClick());
        menuSettingsView.setOnClickListener(v -> onMenuClick(SettingsFragment.class));
        menuStatisticsView.setOnClickListener(v -> onMenuClick(StatisticsFragment.class));
        menuSynchronizationView.setOnClickListener(v -> onMenuClick(SynchronizationFragment.class));
        // Share shows a dialog instead of a fragment, so it closes the drawer itself and skips the
        // back stack and cache clearing done in onMenuClick.
        menuShareView.setOnClickListener(v -> {
            mNavigationHandler.closeNavigationDrawer();
            ShareAppDialog.show(getActivity());
        });
        menuFeedbackView.setOnClickListener(v -> onMenuClick(FeedbackFragment.class));

        // Chosen once per call; after a day/night switch the delayed initActions call recolours
        // every row with the new value.
        int iconColor = settings.isDayMode() ? R.color.menu_icon : R.color.menu_icon_n;
        ColorUtil.getInstance().prepareIconAndTextMode(menuReadingPlanView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuDailyVerseView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuFavoritesView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuCommonNotesView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuDayNightView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuSettingsView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuStatisticsView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuSynchronizationView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuShareView, iconColor);
        ColorUtil.getInstance().prepareIconAndTextMode(menuFeedbackView, iconColor);

        photoMenuImageView.setImageResource(settings.isDayMode() ? R.drawable.menu_day_image : R.drawable.menu_night_image);
        ColorUtil.getInstance().setColorState(crossImage, settings.isDayMode() ? R.color.menu_cross : R.color.menu_cross_n);
        ColorUtil.getInstance().setTextColor(titleTextView, settings.isDayMode() ? R.color.menu_title_text : R.color.menu_title_text_n);
    }

    private void onMenuClick(Class<? extends BaseFragment> clazz) {
        onMenuClick(clazz, false);
    }

    /**
     * Example: tapping Settings while a SettingsFragment already fills R.id.container only closes
     * the drawer. The back stack and daily reading cache are still cleared, because clearBackStack
     * runs before the branch in both cases.
     */
    private void onMenuClick(Class<? extends BaseFragment> clazz, boolean isRootFragment) {
        clearBackStack();

        if (clazz.isInstance(getOpenFragment())) {
            mNavigationHandler.closeNavigationDrawer();
        } else {
            mNavigationHandler.openFragment(clazz, true, null, isRootFragment);
        }
    }

    /**
     * Returns the fragment now in R.id.container, or null when it is empty; isInstance is then
     * false and the fragment is opened.
     */
    private Fragment getOpenFragment() {
        return getFragmentManager().findFragmentById(R.id.container);
    }

    private void clearBackStack() {
        BackStackService.getInstance().clear();
        DailyReadingCache.clear();
    }

    /**
     * The drawer close, the mode toggle and the bitmap span cache reset all happen before the
     * delayed block. The repaint and the reopened fragment therefore read the new mode and rebuild
     * any cached bitmaps.
     */
    private void onDayNightClick() {
        mNavigationHandler.closeNavigationDrawer();
        settings.changeDayMode();
        BitmapSpanUtil.getInstance().clearBitmapCache();

        // postDelayed runs this block on the UI thread 300 ms later. It repaints the background,
        // asks for the base fragment to be reopened through ReopenBaseFragmentEvent and reapplies
        // this menu's colours.
        photoMenuImageView.postDelayed(() -> {
            updateBackgroundColor();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
            initActions();
        }, 300);
    }

    /**
     * Delivered on the main thread, so the row's visibility can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAdEvent event) {
        menuNoAdView.setVisibility(View.GONE);
    }
}
