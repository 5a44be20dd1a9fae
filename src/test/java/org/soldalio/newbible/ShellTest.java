/*
 * Exercises the app shell: the splash hand-over and its failure message, the navigation drawer,
 * back handling, the day/night switch, night colours in lists and dialogs, fragments saving state
 * without a view, the wait dialog, and activity results routed to a fragment. The helpers return
 * the fragment view in the main container or a view inside the menu fragment, and press the
 * toolbar's navigation button by scanning its children. Robolectric runs no frames on its own, so
 * the clock is moved with TestUtil's idle calls and the drawer is stepped by settle.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dialog.WaitDialog;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.NotesListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.PlanFragment;
import org.soldalio.newbible.fragment.SettingsFragment;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.Settings;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Returns the view of whichever fragment the container holds at that moment, so it reflects
     * replacements made by earlier clicks.
     */
    private static View open(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /**
     * The menu fragment sits in its own container, separate from the screen fragments.
     */
    private static View menu(MainActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.menuContainer).getView().findViewById(id);
    }

    /**
     * The navigation icon is found as an ImageButton child of the toolbar; every such child is
     * clicked, so any other ImageButton there would be clicked too.
     */
    private static void clickNavigation(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        TestUtil.idle();
    }

    /** Robolectric draws no frames: the drawer's slide is advanced by hand. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms give about one second of simulated time, and computeScroll moves the
        // drawer's slide one step each time.
        for (int i = 0; i < 60; i++) {
            TestUtil.idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void splashHandsOverToTheReader() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Nothing has started at 700 ms, yet MainActivity has started by 900 ms, so the hand-over
        // falls between those two times.
        TestUtil.idleFor(700);
        assertNull(shadowOf(launch).getNextStartedActivity());
        TestUtil.idleFor(200);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // A plain start shows the reader as the base screen.
        MainActivity main = TestUtil.startMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
    }

    @Test
    public void splashStaysWithItsMessageWhenTheBibleCannotBePrepared() {
        // The static flag makes database preparation fail; finally resets it so the next tests
        // start normally.
        MainActivity.copyDbError = true;
        try {
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // 900 ms is past the point where a normal run hands over, so the absence of a started
            // activity shows the splash stays.
            TestUtil.idleFor(900);
            assertNull(shadowOf(launch).getNextStartedActivity());
            TextView message = launch.findViewById(R.id.errorMessageTextView);
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(launch.getString(R.string.not_enough_free_space_message), message.getText().toString());
        } finally {
            MainActivity.copyDbError = false;
        }
    }

    @Test
    public void drawerEntryOpensItsScreenAndNavigationGoesBack() {
        MainActivity activity = TestUtil.startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // On the reader, the base screen, the navigation button opens the drawer.
        clickNavigation(activity);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Picking an entry both swaps the container fragment and closes the drawer, and settle
        // must run before the drawer reads as closed.
        menu(activity, R.id.menuSettingsView).performClick();
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // on a screen other than the base one the navigation button goes back
        clickNavigation(activity);
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
        // isDrawerVisible is false only if the drawer has not started to slide at all, a stricter
        // check than isDrawerOpen.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void dayNightSwitchReopensTheReaderInNightColours() {
        MainActivity activity = TestUtil.startMain();
        Object reader = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        menu(activity, R.id.menuDayNightView).performClick();
        // The switch builds a new reader fragment; 400 ms lets the replacement finish before the
        // colours are read.
        TestUtil.idleFor(400);

        assertFalse(Settings.getInstance().isDayMode());
        Object reopened = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(reopened instanceof PagesFragment);
        assertNotSame(reader, reopened);
        assertEquals(Settings.getInstance().getPageBgColorNight(), ((ColorDrawable) open(activity).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.menu_title_text_n),
                ((TextView) menu(activity, R.id.titleTextView)).getCurrentTextColor());
    }

    /** Fields made from the activity's light context take the night colours in the dark dialogs. */
    @Test
    public void nightDialogsKeepTextHintsSaveAndSelectAllReadable() {
        // Night mode is stored before the activity starts, so every screen is built dark.
        Settings.getInstance().setDayMode(false);
        MainActivity activity = TestUtil.startMain();
        // Reference colours come from night resources, and readability is judged by a contrast
        // ratio of at least 3 against them.
        int dialogBackground = ContextCompat.getColor(activity, R.color.dialog_background_n);
        int text = ContextCompat.getColor(activity, R.color.common_note_color_n);
        int item = ContextCompat.getColor(activity, R.color.item_background_n);

        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
        // One second lets the reader's pages load before the contents panel opens.
        TestUtil.idleFor(1000);
        activity.findViewById(R.id.contentView).performClick();
        TestUtil.idle();
        RecyclerView contents = activity.findViewById(R.id.contentRecyclerView);
        // Row 0 of the contents list is the one checked: its chapter text must stand out from the
        // item background.
        TextView lastBook = contents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chapterTextView);
        assertTrue(ColorUtils.calculateContrast(lastBook.getCurrentTextColor(), item) >= 3);
        activity.onBackPressed();

        TestUtil.open(activity, NotesListFragment.class, null).getView().findViewById(R.id.addButton).performClick();
        TestUtil.idle();
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = note.findViewById(R.id.titleEditText);
        assertEquals(ContextCompat.getColor(activity, R.color.text_secondary2), title.getCurrentHintTextColor());
        // The save button's contrast is measured after a title has been entered.
        title.setText("Courses");
        TestUtil.idle();
        assertTrue(ColorUtils.calculateContrast(note.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor(), dialogBackground) >= 3);
        note.dismiss();

        // The note panel is inflated from the activity's context outside any dialog, yet its field
        // must still take the night note colour.
        View panel = LayoutInflater.from(activity).inflate(R.layout.panel_note_dialog, null, false);
        assertEquals(text, ((EditText) panel.findViewById(R.id.noteEditText)).getCurrentTextColor());

        // The new folder gives the list a second row; its more button opens a popup whose item
        // with id 1 shows the dialog holding newFolderEditText.
        DaoServiceFactory.getInstance().getService(FolderDBService.class).create("Louange");
        RecyclerView folders = TestUtil.open(activity, FoldersListFragment.class, null).getView().findViewById(R.id.recyclerView);
        TestUtil.idle();
        folders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.moreView).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        TestUtil.idle();
        assertEquals(text, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.newFolderEditText)).getCurrentTextColor());

        RecyclerView verses = TestUtil.open(activity, DailyVerseFragment.class, null).getView().findViewById(R.id.recyclerView);
        // The daily verse list fills asynchronously, so row 0 is awaited. Row 0 holds the
        // select-all box and the time control, row 1 the share action.
        TestUtil.waitFor(() -> verses.findViewHolderForAdapterPosition(0) != null);
        AppCompatCheckBox selectAll = verses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectAllCheckBox);
        assertEquals(ContextCompat.getColor(activity, R.color.toolbar_icon_color_n), selectAll.getSupportButtonTintList().getDefaultColor());
        TextView share = verses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shareView);
        assertTrue(ColorUtils.calculateContrast(share.getCurrentTextColor(), item) >= 3);
        // The time control opens a dialog whose notify switch text must be readable on the dialog
        // background.
        verses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notificationTimeTextView).performClick();
        TestUtil.idle();
        TextView notify = ShadowDialog.getLatestDialog().findViewById(R.id.notifySwitchCompat);
        assertTrue(ColorUtils.calculateContrast(notify.getCurrentTextColor(), dialogBackground) >= 3);
    }

    @Test
    public void backClosesTheDrawerThenLeavesOnASecondPress() {
        MainActivity activity = TestUtil.startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Opened without animation, so the drawer is fully open before the first back press.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, one back press only shows the exit toast and a second one
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.dialog_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The system may save a screen's state before its view is built. */
    @Test
    public void screensSaveStateBeforeTheirViewsAreBuilt() {
        Bundle state = new Bundle();
        // Fragments that were never attached get onSaveInstanceState as the system may call it
        // early; none may throw, and the two view-dependent keys must stay absent.
        new SettingsFragment().onSaveInstanceState(state);
        new PlanFragment().onSaveInstanceState(state);
        new PagesFragment().onSaveInstanceState(state);
        assertFalse(state.containsKey("layoutManagerStateSettings") || state.containsKey("contentShow"));
    }

    @Test
    public void waitDialogShownByResourceReportsShowing() {
        WaitDialog wait = new WaitDialog(TestUtil.startMain());
        // Showing by string resource id must leave isShowing true.
        wait.show(R.string.app_name);
        assertTrue(wait.isShowing());
    }

    @Test
    public void fragmentStartedForResultGetsItsOwnRequestCode() {
        MainActivity activity = TestUtil.startMain();
        ResultFragment fragment = new ResultFragment();
        // Added without a view under a tag, so startActivityForResult goes through the activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "result").commitNow();
        Intent intent = new Intent(Intent.ACTION_PICK);
        fragment.startActivityForResult(intent, 7);
        // The result is sent back to the activity for the started intent, and the fragment must
        // get its own code 7, not the code the activity saw.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(fragment.received.contains(7));
    }

    public static class ResultFragment extends Fragment {
        /**
         * Collects every request code delivered so the test can check which arrived.
         */
        final List<Integer> received = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            received.add(requestCode);
        }
    }
}
