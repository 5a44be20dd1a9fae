/*
 * Tests of the reader's pager and its contents panel: swiping pages, choosing a book and then a
 * chapter or a verse, going back through the panel's levels, and restoring the last page on a new
 * start. startReader waits for the pager and its adapter, choose finds and clicks the contents row
 * of a model, and verses finds a page's list by its "page" argument. Expected titles are built
 * from ChapterCache, as the chapter title plus its number.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.ViewPagerCustomDuration;

import java.util.Arrays;
import java.util.List;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    private static ViewPagerCustomDuration startReader(MainActivity activity) {
        // After the fragment and the adapter are in place, idling a second lets the pager create
        // its page fragments.
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
        ViewPagerCustomDuration pager = activity.findViewById(R.id.pagesViewPager);
        TestUtil.waitFor(() -> pager.getAdapter() != null);
        TestUtil.idleFor(1000);
        return pager;
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    private static String pageTitle(int page) {
        // The expected toolbar title for a page is the title of the chapter at that position, a
        // space and its number.
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(page);
        return chapter.getTitle() + " " + chapter.getNum();
    }

    /** The contents row of that model (the book, or a chapter or verse number), clicked or long-clicked. */
    private static void choose(MainActivity activity, Object model, boolean longClick) {
        RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
        List<?> models = ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getModels();
        // The contents models can hold a book and plain numbers, and the last matching row is the
        // one clicked.
        int position = models.lastIndexOf(model);
        list.scrollToPosition(position);
        TestUtil.idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (longClick) {
            // A long click on a chapter number opens its verse level instead of jumping to the
            // chapter.
            row.performLongClick();
        } else {
            row.performClick();
        }
        // Idles a second so the panel or the pager can finish moving.
        TestUtil.idleFor(1000);
    }

    @Test
    public void swipeChooseBookAndChapterInContentsAndRestart() {
        MainActivity activity = TestUtil.startMain();
        ViewPagerCustomDuration pager = startReader(activity);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(pageTitle(0), title(activity));

        // Moving to page 1 must update the toolbar title.
        pager.setCurrentItem(1);
        TestUtil.idleFor(1000);
        assertEquals(pageTitle(1), title(activity));
        RecyclerView verses = verses(activity, 1);
        TestUtil.waitFor(() -> verses.getChildCount() > 0);
        Text first = (Text) ((BaseRecyclerViewAdapter<?>) verses.getAdapter()).getModel(0);
        String shown = ((TextView) verses.getChildAt(0).findViewById(R.id.textTextView)).getText().toString();
        // A verse row's text starts with the verse number and a space.
        assertTrue(shown.startsWith(first.getPosition() + " "));

        activity.findViewById(R.id.contentView).performClick();
        TestUtil.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentContainer).getVisibility());
        List<Chapter> books = ChapterCache.getInstance().getChapters();
        // The last book's chapter 2 is chosen with plain clicks. The panel closes and the pager
        // moves to the page that getPosition gives for that chapter.
        Chapter book = books.get(books.size() - 1);
        choose(activity, book, false);
        choose(activity, 2, false);

        int page = ChapterCache.getInstance().getPosition(book.getId(), 2);
        assertEquals(View.GONE, activity.findViewById(R.id.contentContainer).getVisibility());
        assertEquals(page, pager.getCurrentItem());
        assertEquals(book.getTitle() + " 2", title(activity));

        // a new start reads the saved page back
        Settings.getInstance().setLastPage(0);
        Settings.getInstance().init(RuntimeEnvironment.getApplication());
        MainActivity restarted = TestUtil.startMain();
        assertEquals(page, startReader(restarted).getCurrentItem());
        assertEquals(book.getTitle() + " 2", title(restarted));
    }

    private static RecyclerView verses(MainActivity activity, int page) {
        Fragment pages = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : pages.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page") == page) {
                return fragment.getView().findViewById(R.id.pageRecyclerView);
            }
        }
        // Returns null when none of the current child fragments holds that page.
        return null;
    }

    @Test
    public void verseOfContentsScrollsThereAndBackClimbsTheLevels() {
        MainActivity activity = TestUtil.startMain();
        ViewPagerCustomDuration pager = startReader(activity);
        Chapter book = ChapterCache.getInstance().getChapters().get(0);

        // back from the verses goes up level by level, then closes without moving
        activity.findViewById(R.id.contentView).performClick();
        choose(activity, book, false);
        // A long click on chapter 2 opens its verses and the header shows book and chapter.
        choose(activity, 2, true);
        TextView header = activity.findViewById(R.id.contentTitleTextView);
        assertEquals(book.getTitle() + " 2", header.getText().toString());
        // The first back climbs to the book level. The next two backs go to the top level and then
        // close the panel, leaving the pager on page 0.
        activity.onBackPressed();
        assertEquals(book.getTitle(), header.getText().toString());
        activity.onBackPressed();
        activity.onBackPressed();
        TestUtil.idleFor(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.contentContainer).getVisibility());
        assertEquals(0, pager.getCurrentItem());

        // a verse: its chapter opens, scrolled to it; Romains 1 holds verses 1-8, 16 and 17
        Chapter romans = ChapterCache.getInstance().getChapters().stream()
                .filter(chapter -> chapter.getTitle().equals("Romains")).findFirst().get();
        activity.findViewById(R.id.contentView).performClick();
        choose(activity, romans, false);
        choose(activity, 1, true);
        List<?> numbers = ((BaseRecyclerViewAdapter<?>) ((RecyclerView) activity.findViewById(R.id.contentRecyclerView)).getAdapter()).getModels();
        // For Romains 1, the verse level lists only those verse numbers.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 16, 17), numbers);
        choose(activity, 16, false);
        // Clicking verse 16 opens Romains 1. Verse 16 is at index 8 in that list, and the back
        // stack records 8 as the text position.
        int page = ChapterCache.getInstance().getPosition(romans.getId(), 1);
        assertEquals(page, pager.getCurrentItem());
        assertEquals(8, BackStackService.getInstance().getTextPosition());
        RecyclerView verses = verses(activity, page);
        // Waits until row 8 of the page is laid out, then checks that it holds verse 16 and that
        // the panel is closed.
        TestUtil.waitFor(() -> verses.findViewHolderForAdapterPosition(8) != null);
        assertEquals(16, ((Text) ((BaseRecyclerViewAdapter<?>) verses.getAdapter()).getModel(8)).getPosition());
        assertFalse(activity.findViewById(R.id.contentContainer).isShown());
    }
}
