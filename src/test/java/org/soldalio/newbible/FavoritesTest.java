/*
 * One long Robolectric scenario over the favorites screen, in which marks set through
 * TextDBService fill two new folders. It then checks the folder list's counts, renaming, opening a
 * folder, removing a bookmark by long press, searching, and opening the reader on a found verse.
 * Each step builds on the state the previous one left. Native graphics mode lets the screenshots
 * render.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.view.ViewPagerCustomDuration;

import java.io.File;
import java.util.List;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTest {

    /**
     * Set once the favorites fragment is open; models and row read whatever adapter the list holds
     * at the time, and that changes as folders are opened.
     */
    private RecyclerView list;

    private List<?> models() {
        return ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getModels();
    }

    private View row(int position) {
        // RecyclerView only keeps holders for laid-out positions, so the row is scrolled in and
        // laid out before its holder is looked up.
        list.scrollToPosition(position);
        TestUtil.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void confirm() {
        // Idling first makes sure the dialog opened by the previous click exists before its
        // positive button is pressed.
        TestUtil.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
    }

    @Test
    public void foldersCountsRenameRemoveSearchAndOpen() throws Exception {
        MainActivity activity = TestUtil.startMain();
        FolderDBService folders = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        Folder first = folders.create("Louange");
        Folder second = folders.create("Espérance");
        List<Chapter> books = ChapterCache.getInstance().getChapters();
        Chapter lastBook = books.get(books.size() - 1);
        // The third verse of page 0, the first chapter of the first book.
        Text genesis = texts.getPageTexts(0).get(2);
        Text other = texts.getPageTexts(ChapterCache.getInstance().getPosition(lastBook.getId(), 1)).get(0);
        // The first folder gets two marks on one verse, a bookmark and a note, and the second
        // folder gets one colour mark, giving the counts 2 and 1 checked below.
        texts.setMark(genesis, ActionType.BOOKMARK, true, first.getId());
        texts.setMark(genesis, ActionType.NOTE, "Lumière", first.getId());
        texts.setMark(other, ActionType.COLOR, 3, second.getId());

        FoldersListFragment fragment = TestUtil.open(activity, FoldersListFragment.class, null);
        list = fragment.getView().findViewById(R.id.recyclerView);
        assertEquals(6, models().size()); // 3 folders, the divider, 2 books
        assertEquals("Louange", ((TextView) row(1).findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("2", ((TextView) row(1).findViewById(R.id.countTextView)).getText().toString());
        assertEquals("1", ((TextView) row(2).findViewById(R.id.countTextView)).getText().toString());
        // The first row is the default folder, whose more button is hidden.
        assertEquals(View.GONE, row(0).findViewById(R.id.moreView).getVisibility());
        assertEquals(lastBook.getId(), ((ChapterViewModel) models().get(5)).getChapter().getId());

        // rename the second folder through its "more" menu
        row(2).findViewById(R.id.moreView).performClick();
        // Picks the rename entry of the popup by its item id.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        TestUtil.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.newFolderEditText)).setText("Paix");
        confirm();
        assertEquals("Paix", ((FolderViewModel) models().get(2)).getFolder().getTitle());

        // the first folder: its verse's bookmark and note with their dates; remove the bookmark
        row(1).performClick();
        TestUtil.idle();
        // The opened folder lists one row per mark, so its bookmark and note give two rows.
        assertEquals(2, models().size());
        String reference = ChapterCache.getInstance().getChapterNameById(genesis.getChapter_id()) + " 1:" + genesis.getPosition();
        assertEquals(reference, ((TextView) row(0).findViewById(R.id.chapterTextView)).getText().toString());
        assertTrue(((TextView) row(0).findViewById(R.id.dateTextView)).getText().length() > 0);
        TestUtil.capture(activity.getWindow().getDecorView(), new File("target/screens/favorites-folder.png"));
        // The test does not fix the order of the two rows, so it looks up which one is the
        // bookmark.
        int bookmark = ((TextViewModel) models().get(0)).getActionType() == ActionType.BOOKMARK ? 0 : 1;
        View marked = row(bookmark);
        // A down event, a second of idle time past the long-press timeout, then an up event
        // together make a long press.
        marked.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestUtil.idleFor(1000);
        marked.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        TestUtil.idle();
        // releasing the long press leaves the favorites open under the prompt
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FoldersListFragment);
        confirm();
        assertEquals(1, models().size());
        // Removing the bookmark resets its date to 0 and leaves the note, hence one row.
        assertEquals(0, texts.getText(genesis.getId()).getBookmark_date());

        // back to the folders, then search the last book: its marked verse
        activity.onBackPressed();
        TestUtil.idle();
        TestUtil.capture(activity.getWindow().getDecorView(), new File("target/screens/favorites.png"));
        MenuItem searchItem = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.searchView);
        searchItem.expandActionView();
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQuery(lastBook.getTitle(), true);
        // Searching by the last book's title should leave a single mark row: the colour mark set
        // on that book.
        TestUtil.waitFor(() -> models().size() == 1 && models().get(0) instanceof TextViewModel);

        // a tap opens the reader on that verse's chapter
        row(0).performClick();
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
        ViewPagerCustomDuration pager = activity.findViewById(R.id.pagesViewPager);
        TestUtil.waitFor(() -> pager.getAdapter() != null);
        TestUtil.idleFor(1000);
        assertEquals(ChapterCache.getInstance().getPosition(lastBook.getId(), 1), pager.getCurrentItem());
        // The back stack keeps a 0-based verse index within the page, while rank counts from 1, so
        // a first verse gives 0.
        assertEquals(other.getRank() - 1, BackStackService.getInstance().getTextPosition());
    }
}
