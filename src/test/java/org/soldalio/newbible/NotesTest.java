/*
 * Robolectric test of the notes list: adding, editing, switching to a grid, filtering by search
 * and deleting by long press, all done through the UI. The field list is set as soon as the
 * fragment opens, and waitForNotes and title read it. fill first empties both fields to check that
 * Save is disabled, then enters the text, checks that Save is enabled and clicks it.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.fragment.NotesListFragment;

import java.io.File;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesTest {

    /**
     * Set by the test before any helper that reads it.
     */
    private RecyclerView list;

    private AlertDialog dialog() {
        TestUtil.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Fills the note dialog; Save stays disabled while both fields are empty. */
    private void fill(AlertDialog dialog, String title, String text) {
        ((EditText) dialog.findViewById(R.id.titleEditText)).setText("");
        ((EditText) dialog.findViewById(R.id.textEditText)).setText("");
        // Idling lets the dialog react to the text change before the button state is checked.
        TestUtil.idle();
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) dialog.findViewById(R.id.textEditText)).setText(text);
        TestUtil.idle();
        // Save is expected to be enabled when either field is non-empty, since the calls below
        // leave one field empty.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void waitForNotes(int count) {
        // The adapter can be null while the list is still loading, hence the null check before the
        // count.
        TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        TestUtil.idle();
    }

    private String title(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleTextView)).getText().toString();
    }

    /** A real press held past the long-press time: the delete prompt, and not the note too. */
    private void longPress(View row) {
        // Both events carry the same down time so they form one gesture. Idling past the
        // long-press timeout lets the long press fire before the up event arrives.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestUtil.idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        TestUtil.idle();
        // The delete prompt is recognised by its non-empty message.
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().length() > 0);
    }

    @Test
    public void addEditSwitchFilterDelete() throws Exception {
        MainActivity main = TestUtil.startMain();
        NotesListFragment notes = TestUtil.open(main, NotesListFragment.class, null);
        list = notes.getView().findViewById(R.id.recyclerView);
        Toolbar toolbar = main.findViewById(R.id.toolbar);

        notes.getView().findViewById(R.id.addButton).performClick();
        // The first note has only a title.
        fill(dialog(), "Courses", "");
        waitForNotes(1);
        // The short pause gives the second note a later time. The next assertion expects that
        // newer note at position 0.
        Thread.sleep(5);
        notes.getView().findViewById(R.id.addButton).performClick();
        fill(dialog(), "", "Relire Jean 3");
        waitForNotes(2);
        assertEquals("Relire Jean 3", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textTextView)).getText().toString());

        // Position 1 is the first note, "Courses", so this edit retitles it and adds the text
        // "pain".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        fill(dialog(), "Courses du samedi", "pain");
        TestUtil.waitFor(() -> "Courses du samedi".equals(title(1)));
        TestUtil.capture(main.getWindow().getDecorView(), new File("target/screens/notes-list.png"));

        // The list-type button switches the list to a staggered grid. The edited note stays at
        // position 1.
        toolbar.findViewById(R.id.listTypeButton).performClick();
        TestUtil.waitFor(() -> list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        TestUtil.idle();
        assertEquals("pain", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textTextView)).getText().toString());
        TestUtil.capture(main.getWindow().getDecorView(), new File("target/screens/notes-grid.png"));

        // Expanding the item attaches its SearchView. The lower-case query "jean" is expected to
        // keep only "Relire Jean 3", and an empty query brings both notes back.
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        searchView.setQuery("jean", false);
        waitForNotes(1);
        searchView.setQuery("", false);
        waitForNotes(2);

        // The first prompt is cancelled and both notes remain. The second deletes the note at
        // position 0, leaving the edited note, and the grid layout stays in place.
        longPress(list.findViewHolderForAdapterPosition(0).itemView);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        longPress(list.findViewHolderForAdapterPosition(0).itemView);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForNotes(1);
        assertEquals("Courses du samedi", title(0));
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
    }
}
