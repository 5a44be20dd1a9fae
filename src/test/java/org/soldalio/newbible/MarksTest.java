/*
 * Robolectric tests of verse marking in the reader: a bookmark, a highlight colour, a note in a
 * new folder, an underline on part of a verse and a copy, each done through the UI and then read
 * back from the database after a new start. The helpers are used together: verses waits for page 0
 * to lay out more than three rows, act clicks rows to toggle their selection and then a panel
 * action, and dialog returns the latest shown AlertDialog. Selections carry over from one step to
 * the next, so the order of the steps matters. The last test checks colour swatches without
 * starting the activity.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

import java.io.File;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarksTest {

    /**
     * Waits for the reader fragment in the container, then idles a second so the pager can create
     * its page fragments. It returns the list of the child fragment whose "page" argument is 0,
     * once that list shows more than three rows, because the tests touch positions 0 to 3. It
     * throws AssertionError if no child holds page 0.
     */
    private static RecyclerView verses(MainActivity activity) {
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
        TestUtil.idleFor(1000);
        Fragment pages = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : pages.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page") == 0) {
                RecyclerView list = fragment.getView().findViewById(R.id.pageRecyclerView);
                TestUtil.waitFor(() -> list.getChildCount() > 3);
                return list;
            }
        }
        throw new AssertionError("no page 0");
    }

    /**
     * Reads the model behind an adapter position rather than the view, so it also works after the
     * rows are rebound.
     */
    private static Text text(RecyclerView list, int position) {
        return (Text) ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getModel(position);
    }

    /** Touches the verses (selecting or unselecting them), then an action of the panel. */
    private static void act(RecyclerView list, View panel, int action, int... positions) {
        // Each click toggles that verse, so passing a position that is already selected unselects
        // it.
        for (int position : positions) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            TestUtil.idle();
        }
        // Fails here if the clicks left the panel hidden, before an action is clicked.
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(action).performClick();
        TestUtil.idle();
    }

    private static AlertDialog dialog() {
        // Idles first so that a dialog opened by the last click is shown before ShadowDialog reads
        // the latest one.
        TestUtil.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void markVersesCopyTwoAndRestart() throws Exception {
        MainActivity activity = TestUtil.startMain();
        RecyclerView list = verses(activity);
        View panel = ((View) list.getParent().getParent()).findViewById(R.id.panel);
        // The ids of the first four verses are kept so that their marks can be looked up in the
        // database after the restart, without going through the rebuilt list.
        long[] ids = new long[4];
        for (int i = 0; i < 4; i++) {
            ids[i] = text(list, i).getId();
        }

        act(list, panel, R.id.bookmarkActionView, 0);
        // The bookmark leaves verse 1 selected, so clicking position 0 unselects it and clicking
        // position 1 selects verse 2. The third swatch (child 2) then highlights verse 2, which
        // the restart check reads back as highlight 2.
        ViewGroup colors = panel.findViewById(R.id.colorsLayout);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestUtil.idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        colors.getChildAt(2).performClick();
        TestUtil.idle();

        // a note in a new folder; the empty note can't be saved
        act(list, panel, R.id.noteActionView, 2);
        // Position 1 is still selected from the highlight, so the note goes to verses 2 and 3, as
        // the loop after the restart checks.
        AlertDialog note = dialog();
        assertFalse(note.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The folder is created inside the note dialog before the text is entered, so the note is
        // saved into "Prières".
        note.findViewById(R.id.addFolderView).performClick();
        ((EditText) note.findViewById(R.id.newFolderEditText)).setText("Prières");
        note.findViewById(R.id.saveFolderView).performClick();
        ((EditText) note.findViewById(R.id.noteEditText)).setText("À méditer");
        TestUtil.idle();
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();

        // an underline on part of verse 4: "Partie", underline, select 2..6, OK
        act(list, panel, R.id.partActionView, 1, 2, 3);
        // Positions 1 and 2 are still selected from the note, so clicking 1, 2 and 3 leaves only
        // verse 4 selected when the part action runs.
        panel.findViewById(R.id.underlineActionView).performClick();
        AlertDialog part = dialog();
        TextView verse = part.findViewById(R.id.textTextView);
        // The dialog's text starts with the verse number and a space, and offset skips that
        // prefix. For verse number 4, offset is 2, so the selection 4..8 covers characters 2..6 of
        // the verse itself, which are the bounds the stored span must hold.
        int offset = (text(list, 3).getPosition() + " ").length();
        Selection.setSelection((Spannable) verse.getText(), offset + 2, offset + 6);
        TestUtil.idle();
        part.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();

        TestUtil.capture(activity.getWindow().getDecorView(), new File("target/screens/marks.png"));

        // copy verses 1 and 2: each with its reference
        act(list, panel, R.id.copyActionView, 3, 0, 1);
        String copied = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        String[] lines = copied.split("\n");
        assertEquals(2, lines.length);
        // The second line ends with verse 2's reference in parentheses: chapter 1, a colon and the
        // verse number.
        assertTrue(lines[1].endsWith(" 1:" + text(list, 1).getPosition() + ")"));
        assertFalse(panel.isShown());

        // restart: the marks come back from the database
        DaoServiceFactory.getInstance().getDaoSession().clear();
        Settings.getInstance().init(RuntimeEnvironment.getApplication());
        RecyclerView restarted = verses(TestUtil.startMain());
        TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        assertTrue(service.getText(ids[0]).getBookmark_date() > 0);
        assertEquals(Integer.valueOf(2), service.getText(ids[1]).getHighlight());
        // The new folder is expected at index 1, after the folder that is already first in the
        // list.
        Folder folder = DaoServiceFactory.getInstance().getService(FolderDBService.class).getFolders().get(1);
        assertEquals("Prières", folder.getTitle());
        for (int i = 1; i <= 2; i++) {
            assertEquals("À méditer", service.getText(ids[i]).getNote());
            assertEquals((long) folder.getId(), service.getText(ids[i]).getNote_folder_id());
        }
        TextSpan span = service.getText(ids[3]).getTextSpanList().get(0);
        // Type and both bounds are joined into one string, so a mismatch shows all three at once.
        assertEquals(ActionType.UNDERLINE + " 2 6", span.getActionType() + " " + span.getStart_position() + " " + span.getEnd_position());
        // On the restarted reader, the first row must show the bookmark icon.
        assertTrue(restarted.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmarkView).isShown());
    }

    @Test
    public void noteDialogWithNoSpanSavesANewNote() {
        MainActivity activity = TestUtil.startMain();
        RecyclerView list = verses(activity);
        ActionPanelViewScroller panel = ((View) list.getParent().getParent()).findViewById(R.id.panel);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestUtil.idle();
        // Opens the note dialog directly with a null TextSpan while the first verse is selected.
        // Saving must still store the note on that verse's Text.
        NoteDialog.show(activity, 0, (TextSpan) null, panel);
        AlertDialog note = dialog();
        ((EditText) note.findViewById(R.id.noteEditText)).setText("Lumière");
        TestUtil.idle();
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        assertEquals("Lumière", service.getText(text(list, 0).getId()).getNote());
    }

    @Test
    public void swatchesFromOneDrawableKeepTheirOwnColours() {
        Context context = RuntimeEnvironment.getApplication();
        // Both views take their background from the same colour resource. Colouring them for
        // positions 1 and 2 must leave two different colours, so the second call must not recolour
        // the first view's drawable as well.
        View first = new View(context);
        View second = new View(context);
        first.setBackground(ContextCompat.getDrawable(context, R.color.action_color_1));
        second.setBackground(ContextCompat.getDrawable(context, R.color.action_color_1));
        ColorUtil.prepareColorViewByPosition(first, 1);
        ColorUtil.prepareColorViewByPosition(second, 2);
        assertNotEquals(((ColorDrawable) first.getBackground()).getColor(), ((ColorDrawable) second.getBackground()).getColor());
    }
}
