/*
 * Checks reading statistics. Chapters marked complete in the reader must appear on three tabs, all
 * books, Old Testament and New Testament, with a header percentage and per-book counts. The
 * service must count a chapter read twice only once and must place Tobie under the Old Testament.
 * Each tab is awaited until its header and its list both show the expected reads, and only then
 * asserted.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.StatisticsPageAdapter;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.fragment.StatisticsFragment;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Book ids in the sample data; each book has 3 chapters, as readCount asserts.
     */
    private static final long GENESIS = 1, TOBIT = 3, MATTHEW = 6;

    /** The sample Bible: Old Testament 13 chapters with Tobie and Sagesse, New Testament 9. */
    @Test
    public void chaptersReadShowOnTheThreeTabs() {
        MainActivity activity = TestUtil.startMain();
        readInReader(activity, GENESIS, 1);
        readInReader(activity, GENESIS, 2);
        readInReader(activity, MATTHEW, 1);

        StatisticsFragment statistics = TestUtil.open(activity, StatisticsFragment.class, null);
        TestUtil.idleFor(400);
        ViewPager pager = statistics.getView().findViewById(R.id.viewPager);
        // 3 read of 22 chapters gives 13.6%, 2 of 13 gives 15.4% and 1 of 9 gives 11.1%.
        String[] percents = {"13.6%", "15.4%", "11.1%"};
        // Null marks a tab that does not list the book, which is what readCount returns then.
        Integer[][] counts = {{2, 1}, {2, null}, {null, 1}};
        int[] totals = {3, 2, 1};
        for (int tab = 0; tab < 3; tab++) {
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so each
            // tab fragment is found by that tag.
            Fragment page = statistics.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
            TextView percent = page.getView().findViewById(R.id.headerPercentTextView);
            StatisticsPageAdapter adapter = (StatisticsPageAdapter) ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter();
            int total = totals[tab];
            // Both the header text and the list's summed reads must be filled before asserting, so
            // neither is read half loaded.
            TestUtil.waitFor(() -> percent.getText().length() > 0 && readTotal(adapter) == total);
            assertEquals(percents[tab], percent.getText().toString());
            assertEquals(counts[tab][0], readCount(adapter, GENESIS));
            assertEquals(counts[tab][1], readCount(adapter, MATTHEW));
        }
        assertEquals(activity.getString(R.string.statistics_list_new_testament), pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void chapterReadTwiceCountsOnceAndDeuterocanonicalIsOldTestament() {
        // Two rows for Tobie chapter 1 go straight into the stat table, the same chapter read
        // twice.
        for (int i = 0; i < 2; i++) {
            StatPage statPage = new StatPage();
            statPage.setChapter_id(TOBIT);
            statPage.setChapter_num(1);
            statPage.setDate(System.currentTimeMillis());
            DaoServiceFactory.getInstance().getDaoSession().getStatPageDao().insert(statPage);
        }
        StatisticsDBService service = new StatisticsDBService();
        // Header 1 counts the chapter once despite the two rows, and header 2 counts none, so
        // Tobie falls under tab 1, the Old Testament.
        assertEquals(1, service.readHeaderObservable(1).blockingFirst().getReadCount());
        assertEquals(0, service.readHeaderObservable(2).blockingFirst().getReadCount());
    }

    /**
     * Moves the pager to the chapter's page and clicks that page's complete button, which records
     * the chapter as read.
     */
    private static void readInReader(MainActivity activity, long bookId, int num) {
        int page = ChapterCache.getInstance().getPosition(bookId, num);
        ((ViewPager) activity.findViewById(R.id.pagesViewPager)).setCurrentItem(page, false);
        TestUtil.idle();
        Fragment pages = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : pages.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page") == page) {
                fragment.getView().findViewById(R.id.completeButton).performClick();
            }
        }
    }

    /**
     * Sums reads over every row of a tab, so the wait can tell when the list reflects all the
     * reads.
     */
    private static int readTotal(StatisticsPageAdapter adapter) {
        int total = 0;
        for (StatisticsChapterModel model : adapter.getModels()) {
            total += model.getReadCount();
        }
        return total;
    }

    /** The book's chapters read, null when the tab does not list the book. */
    private static Integer readCount(StatisticsPageAdapter adapter, long bookId) {
        for (StatisticsChapterModel model : adapter.getModels()) {
            if (model.getChapterId() == bookId) {
                // Each sample book has three chapters, checked here alongside the read count.
                assertEquals(3, model.getCount());
                return model.getReadCount();
            }
        }
        return null;
    }
}
