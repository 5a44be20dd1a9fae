/*
 * Robolectric tests of features around the reader: sharing from the drawer, the rate-us and share
 * prompts counted over app starts, and feedback by mail. They also cover the sign-in status of
 * synchronization, the banner and the no-ads purchase through a billing stub, and the app-ad
 * prompt fed from a local server. Each startMain counts as one app start, and the prompt tests
 * step through those starts.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.fragment.FeedbackFragment;
import org.soldalio.newbible.fragment.SynchronizationFragment;
import org.soldalio.newbible.util.Settings;
import org.soldalio.stubs.AppAdServerStub;
import org.soldalio.stubs.StoreBillingStub;

import java.util.List;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    private static View menu(MainActivity activity, int id) {
        // Drawer items live in the view of the fragment held in menuContainer.
        return activity.getSupportFragmentManager().findFragmentById(R.id.menuContainer).getView().findViewById(id);
    }

    /** One app start; returns the prompt it showed, or null. */
    private static Dialog startAndGetPrompt() {
        int before = ShadowDialog.getShownDialogs().size();
        TestUtil.startMain();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Counting dialogs before and after shows whether this start opened one; the newest shown
        // dialog is returned.
        return shown.size() > before ? shown.get(shown.size() - 1) : null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestUtil.idle();
        // Every prompt button must close its dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareFromTheDrawerSendsTheAppText() {
        MainActivity main = TestUtil.startMain();
        menu(main, R.id.menuShareView).performClick();
        TestUtil.idle();
        click(ShadowDialog.getLatestDialog(), R.id.shareMoreView);
        // The share goes out wrapped in a chooser, with the inner send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share_app_text)));
    }

    @Test
    public void rateUsAndSharePromptsComeDueLaterBringsBackNeverStops() {
        // Trace over starts: 1 and 2 show nothing; 3 shows rate-us, and later postpones it; 4
        // shows nothing; 5 shows share, and never ends it. Start 6 shows rate-us again, never ends
        // that too, and starts 7 to 9 stay silent.
        assertNull(startAndGetPrompt());
        assertNull(startAndGetPrompt());
        Dialog rateUs = startAndGetPrompt();
        assertNotNull(rateUs.findViewById(R.id.rateUsView));
        click(rateUs, R.id.laterView);
        assertNull(startAndGetPrompt());
        Dialog share = startAndGetPrompt();
        assertNotNull(share.findViewById(R.id.shareView));
        click(share, R.id.neverView);
        rateUs = startAndGetPrompt();
        assertNotNull(rateUs.findViewById(R.id.rateUsView));
        click(rateUs, R.id.neverView);
        for (int i = 0; i < 3; i++) {
            assertNull(startAndGetPrompt());
        }
    }

    @Test
    public void feedbackNeedsAMessageThenOpensTheMailChooser() {
        MainActivity main = TestUtil.startMain();
        FeedbackFragment feedback = TestUtil.open(main, FeedbackFragment.class, null);
        View send = feedback.getView().findViewById(R.id.sendView);
        send.performClick();
        assertEquals(main.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        // An empty message shows the toast and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) feedback.getView().findViewById(R.id.feedbackEditText)).setText("Merci !");
        send.performClick();
        // The mail intent is likewise wrapped in a chooser.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{main.getString(R.string.feedback_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Merci !", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void synchronizationShowsNotSignedIn() {
        MainActivity main = TestUtil.startMain();
        View screen = TestUtil.open(main, SynchronizationFragment.class, null).getView();
        TextView status = screen.findViewById(R.id.syncStatusTextView);
        assertEquals(main.getString(R.string.sync_not_signed_in), status.getText().toString());
        // Sign-in fails under test: the toast appears and the status text is unchanged.
        screen.findViewById(R.id.signInView).performClick();
        TestUtil.idle();
        assertEquals(main.getString(R.string.sync_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.sync_not_signed_in), status.getText().toString());
    }

    @Test
    public void bannerShowsUntilTheNoAdsPurchaseIsPaid() {
        MainActivity main = TestUtil.startMain();
        ViewGroup adContainer = main.findViewById(R.id.adContainer);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        assertTrue(adContainer.getChildAt(0) instanceof AdView);

        View noAd = menu(main, R.id.menuNoAdView);
        noAd.performClick();
        TestUtil.idle();
        // While unpaid, a tap only shows a toast, and both the banner and the menu item stay.
        assertEquals(main.getString(R.string.purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        assertEquals(View.VISIBLE, noAd.getVisibility());

        // Marks this product id as paid in the billing stub, so the next tap finds the purchase.
        StoreBillingStub.setPaidForTest("no_ads_bible_catolique");
        noAd.performClick();
        TestUtil.idle();
        assertEquals(View.GONE, adContainer.getVisibility());
        assertEquals(View.GONE, noAd.getVisibility());
        assertTrue(Settings.getInstance().isNoAdvertising());
        // The flag is stored in Settings, so a fresh start hides the banner from the outset.
        assertEquals(View.GONE, ((View) TestUtil.startMain().findViewById(R.id.adContainer)).getVisibility());
    }

    @Test
    public void appAdFromTheServerIsOfferedUntilNever() throws Exception {
        AppAdServerStub server = new AppAdServerStub(0,
                "[{\"id\":7,\"name\":\"Psaumes\",\"text\":\"Les <b>Psaumes</b> chaque jour\",\"url\":\"market://details?id=psaumes\"}]");
        try {
            // No rate-us or share prompt in the way.
            Settings.getInstance().clearStartAppCountRateUs();
            Settings.getInstance().clearStartAppShareCount();
            AppAdStorage.getInstance().setServerUrl(server.getUrl());
            TestUtil.startMain();
            // Polls until the ad list has been fetched from the server; only then can a start
            // offer it.
            TestUtil.waitFor(() -> AppAdStorage.getInstance().getAppAdModel() != null);
            Dialog ad = startAndGetPrompt();
            // The dialog's title comes from the ad's name field.
            assertEquals("Psaumes", ((TextView) ad.findViewById(R.id.titleTextView)).getText().toString());
            click(ad, R.id.neverView);
            assertNull(startAndGetPrompt());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableAppAdServerShowsTheErrorToast() throws Exception {
        AppAdServerStub server = new AppAdServerStub(0, "[]");
        // Stopping the server before any request leaves a URL nobody answers, so the ad fetch
        // fails.
        server.stop();
        AppAdStorage.getInstance().setServerUrl(server.getUrl());
        MainActivity main = TestUtil.startMain();
        // The error toast comes from an asynchronous fetch, so the test polls for it rather than
        // checking once.
        TestUtil.waitFor(() -> main.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
