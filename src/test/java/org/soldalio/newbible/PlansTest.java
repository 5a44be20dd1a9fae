/*
 * Tests of reading plans. The first test starts the 90-day plan from the daily-reading screen,
 * marks its first chapter read through the reader and opens the plan's calendar. The other tests
 * work on the service alone: a plan's days must cover every chapter once, and readings before and
 * after the start are counted differently. days reloads a plan with its days sorted by day number,
 * and read inserts StatPage rows directly, as if chapters had been read on a given date.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PlanExpandableAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.PlanFragment;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    private final PlanDBService service = DaoServiceFactory.getInstance().getService(PlanDBService.class);

    static View row(RecyclerView list, int position) {
        // Scrolls first so that the holder is laid out, since findViewHolderForAdapterPosition has
        // no holder for an unlaid position.
        list.scrollToPosition(position);
        TestUtil.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens daily reading and waits for its three rows. If the third row is not yet a Plan, it
     * starts the plan through the dialog; otherwise it reuses the running plan. A second call in
     * the same test therefore returns the same plan's row.
     */
    private View planRow(MainActivity activity) {
        RecyclerView list = TestUtil.open(activity, DailyReadingFragment.class, null).getView().findViewById(R.id.recyclerView);
        TestUtil.waitFor(() -> ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getItemCount() == 3);
        if (!(((BaseRecyclerViewAdapter<?>) list.getAdapter()).getModel(2) instanceof Plan)) {
            // the 90-day mode is the third row; its dialog starts at day 1
            row(list, 2).findViewById(R.id.startButton).performClick();
            TestUtil.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestUtil.waitFor(() -> ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getModel(2) instanceof Plan);
        return row(list, 2);
    }

    private List<PlanDay> days(Plan plan) {
        List<PlanDay> days = new ArrayList<>(service.getPlanByIdObservable(plan.getId(), true).blockingGet().getPlanDays());
        // Sorts a copy by day number, because the tests take index 0 as day 1.
        days.sort(Comparator.comparingInt(PlanDay::getDay));
        return days;
    }

    @Test
    public void start90DayPlanReadTodaysChapterAndOpenCalendar() {
        MainActivity activity = TestUtil.startMain();
        View planRow = planRow(activity);
        // Day 1 shows its first chapter as a button, not selected while the chapter is unread.
        assertEquals("Jour 1 sur 90", ((TextView) planRow.findViewById(R.id.dayTextView)).getText().toString());
        TextView button = (TextView) ((ViewGroup) planRow.findViewById(R.id.chaptersFlowLayout)).getChildAt(0);
        assertEquals("Genèse 1", button.getText().toString());
        assertFalse(button.isSelected());

        // a tap opens the chapter in the reader, where it is marked read
        Settings.getInstance().setLastPage(3);
        button.performClick();
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
        assertEquals(0, Settings.getInstance().getLastPage());
        TestUtil.idleFor(1000);
        // The complete button records the reading; the wait holds until a StatPage row exists.
        activity.findViewById(R.id.completeButton).performClick();
        TestUtil.waitFor(() -> DaoServiceFactory.getInstance().getDaoSession().getStatPageDao().count() > 0);

        // Reopened, the row shows the chapter as read and the progress no longer reads "0 %".
        planRow = planRow(activity);
        assertTrue(((ViewGroup) planRow.findViewById(R.id.chaptersFlowLayout)).getChildAt(0).isSelected());
        assertFalse("0 %".equals(((TextView) planRow.findViewById(R.id.progressTextView)).getText().toString()));

        // the calendar: the plan's months, today's open with day 1 first
        planRow.findViewById(R.id.calendarButton).performClick();
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlanFragment);
        RecyclerView calendar = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recyclerView);
        TestUtil.waitFor(() -> calendar.getAdapter() instanceof PlanExpandableAdapter);
        PlanExpandableAdapter months = (PlanExpandableAdapter) calendar.getAdapter();
        assertTrue(months.getParentList().size() >= 3);
        // The item count equals the months plus the children of the first month only, so just that
        // month is expanded. Its first child is row 1.
        assertEquals(months.getParentList().size() + months.getParentList().get(0).getChildList().size(), months.getItemCount());
        assertTrue(((TextView) row(calendar, 1).findViewById(R.id.titleTextView)).getText().toString().startsWith("Jour 1 "));
    }

    @Test
    public void planSpreadsEveryChapterOnceFromTheChosenDay() {
        // The plan uses the mode at index 3, started at day 5.
        Plan plan = service.createPlan(PlanModeUtil.getPlansMode().get(3), 5);
        List<String> expected = new ArrayList<>();
        // getNum is used as each book's chapter count, giving every chapter as bookId:number in
        // cache order.
        for (Chapter book : ChapterCache.getInstance().getChapters()) {
            for (int num = 1; num <= book.getNum(); num++) {
                expected.add(book.getId() + ":" + num);
            }
        }
        List<String> spread = new ArrayList<>();
        for (PlanDay day : days(plan)) {
            List<PlanChapterDay> chapters = service.getChapterDays(day);
            // Days before day 5, and days without chapters, are expected to be already read; every
            // other day is unread.
            assertEquals(day.getDay() < 5 || chapters.isEmpty(), day.getReaded());
            for (PlanChapterDay chapter : chapters) {
                spread.add(chapter.getChapter_id() + ":" + chapter.getChapter_num());
            }
        }
        // An exact list match means each chapter appears once, in book and chapter order, with
        // none missing.
        assertEquals(expected, spread);
    }

    private void read(List<PlanChapterDay> chapters, long date) {
        // One StatPage row is inserted per chapter, all with the same date.
        for (PlanChapterDay chapter : chapters) {
            StatPage page = new StatPage();
            page.setChapter_id(chapter.getChapter_id());
            page.setChapter_num(chapter.getChapter_num());
            page.setDate(date);
            DaoServiceFactory.getInstance().getDaoSession().getStatPageDao().insert(page);
        }
    }

    @Test
    public void chaptersReadInTheReaderCountBeforeAndAfterTheStart() {
        // The same mode as above, started at day 1.
        Plan plan = service.createPlan(PlanModeUtil.getPlansMode().get(3), 1);
        List<PlanChapterDay> day1 = service.getChapterDays(days(plan).get(0));
        // read before the plan: offered as a day already read when starting, not counted in the plan
        read(day1, plan.getStart_date() - PlanDBService.DAY);
        // With day 1's chapters read the day before the start, day 1 is returned as already read
        // when starting a plan.
        assertEquals(Collections.singletonList(1), service.getDaysStartPlanObservable(System.currentTimeMillis(), 3).blockingFirst());
        // That earlier reading does not mark the plan's day 1, because it predates start_date.
        assertFalse(days(plan).get(0).getReaded());
        // Reading the same chapters now marks day 1 read, and the first progress value counts all
        // of them.
        read(day1, System.currentTimeMillis());
        assertTrue(days(plan).get(0).getReaded());
        assertEquals(day1.size(), service.getProgress(plan)[0]);
    }
}
