/*
 * Builds reading plans by splitting every chapter of every book, in book order, across the day
 * count of a plan mode. A plan is stored as Plan, PlanDay and PlanChapterDay rows. A plan's start
 * date is a day start, and getDayNumber turns any time back into its plan day. When a plan is
 * loaded with its days, syncReaded first marks every chapter found in StatPage rows since the
 * start. setChapterReaded keeps each day's flag equal to the AND of its chapters' flags.
 */
package org.soldalio.newbible.service.db;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.Single;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanChapterDayDao;
import org.soldalio.newbible.dao.model.PlanDao;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.StatPageDao;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Reading plans: every chapter of the Bible, in order, spread over the days of a plan mode.
 * A chapter counts as read when it is marked in the plan, or when the reader recorded it
 * (a StatPage row) since the plan started.
 */
public class PlanDBService {
    /**
     * Milliseconds in 24 hours; local days around a clock change are an hour longer or shorter.
     */
    public static final long DAY = 86400000L;

    private DaoSession session() {
        return DaoServiceFactory.getInstance().getDaoSession();
    }

    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The 1-based plan day that falls on time (rounded, as days may last 23 or 25 hours). */
    public static int getDayNumber(long startDate, long time) {
        // Adding half a day before flooring absorbs a clock change. For a start two days back, a
        // gap of 2 days gives 2.5, which becomes day 3. A gap of 2 days less one hour gives about
        // 2.46, also day 3.
        return (int) Math.floor((getDayStart(time) - startDate + DAY / 2d) / DAY) + 1;
    }

    /** Per day (index 0 = day 1), the {chapterId, chapterNum} pairs the mode gives it. */
    private List<List<long[]>> spread(int dayCount) {
        List<long[]> chapters = new ArrayList<>();
        for (Chapter chapter : ChapterCache.getInstance().getChapters()) {
            for (int num = 1; num <= chapter.getNum(); num++) {
                chapters.add(new long[]{chapter.getId(), num});
            }
        }
        List<List<long[]>> days = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            days.add(new ArrayList<>());
        }
        for (int i = 0; i < chapters.size(); i++) {
            // Entry i goes to day i*dayCount/size, computed in long so it cannot overflow. Ten
            // chapters over 4 days give days of 3, 2, 3 and 2 chapters. Three chapters over 5 days
            // leave days 3 and 5 empty.
            days.get((int) ((long) i * dayCount / chapters.size())).add(chapters.get(i));
        }
        return days;
    }

    private Set<String> getReadChapters(long from, long to) {
        Set<String> read = new HashSet<>();
        for (StatPage page : session().getStatPageDao().queryBuilder()
                .where(StatPageDao.Properties.Date.between(from, to)).list()) {
            // Chapters are matched by "bookId:chapterNum" keys, and a chapter read twice is kept
            // once.
            read.add(page.getChapter_id() + ":" + page.getChapter_num());
        }
        return read;
    }

    /**
     * A plan of the mode whose start day is startDay today: the days before it count as read.
     */
    public Plan createPlan(PlanMode mode, int startDay) {
        Plan plan = new Plan();
        plan.setTitle(BaseApplication.getContext().getString(R.string.daily_reading_title));
        plan.setMode_id(mode.getId());
        // Moving the start back startDay-1 days makes today plan day startDay; with startDay 3,
        // the plan starts two days back.
        plan.setStart_date(getDayStart(System.currentTimeMillis()) - (startDay - 1) * DAY);
        List<List<long[]>> days = spread(mode.getDayCount());
        // Each insert sets the id the next rows refer to, so the plan goes in before its days, and
        // each day before its chapters. All of it is one transaction.
        session().runInTx(() -> {
            session().getPlanDao().insert(plan);
            for (int i = 0; i < days.size(); i++) {
                // Days before the start day, and days that got no chapter, are created already
                // read.
                boolean readed = i + 1 < startDay || days.get(i).isEmpty();
                PlanDay planDay = new PlanDay();
                planDay.setPlan_id(plan.getId());
                planDay.setDay(i + 1);
                planDay.setReaded(readed);
                session().getPlanDayDao().insert(planDay);
                for (long[] chapter : days.get(i)) {
                    PlanChapterDay chapterDay = new PlanChapterDay();
                    chapterDay.setPlan_day_id(planDay.getId());
                    chapterDay.setChapter_id(chapter[0]);
                    chapterDay.setChapter_num((int) chapter[1]);
                    chapterDay.setReaded(readed);
                    session().getPlanChapterDayDao().insert(chapterDay);
                }
            }
        });
        return plan;
    }

    /** The last plan started of each mode, by mode id. */
    public Observable<Map<Integer, Plan>> getPlansObservable() {
        return Observable.fromCallable(() -> {
            Map<Integer, Plan> plans = new HashMap<>();
            // Only modes known to PlanModeUtil are looked up. The highest id is the most recently
            // created plan of the mode.
            for (Integer modeId : PlanModeUtil.getPlansMode().keySet()) {
                List<Plan> list = session().getPlanDao().queryBuilder().where(PlanDao.Properties.Mode_id.eq(modeId))
                        .orderDesc(PlanDao.Properties.Id).limit(1).list();
                if (!list.isEmpty()) {
                    // Loading a plan here also writes read flags through syncReaded.
                    plans.put(modeId, syncReaded(list.get(0)));
                }
            }
            return plans;
        });
    }

    public Single<Plan> getPlanByIdObservable(long planId, boolean withDays) {
        return Single.fromCallable(() -> {
            Plan plan = session().getPlanDao().load(planId);
            return withDays ? syncReaded(plan) : plan;
        });
    }

    /** The days of the mode, for a plan starting now, whose chapters were all read before time. */
    public Observable<List<Integer>> getDaysStartPlanObservable(long time, int modeId) {
        return Observable.fromCallable(() -> {
            // Starts from time 0, so every reading recorded before time counts.
            Set<String> read = getReadChapters(0, time);
            List<Integer> readDays = new ArrayList<>();
            List<List<long[]>> days = spread(PlanModeUtil.getPlansMode().get(modeId).getDayCount());
            for (int i = 0; i < days.size(); i++) {
                boolean all = !days.get(i).isEmpty();
                for (long[] chapter : days.get(i)) {
                    all &= read.contains(chapter[0] + ":" + chapter[1]);
                }
                if (all) {
                    readDays.add(i + 1);
                }
            }
            return readDays;
        });
    }

    public List<PlanChapterDay> getChapterDays(PlanDay planDay) {
        return session().getPlanChapterDayDao().queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_day_id.eq(planDay.getId()))
                .orderAsc(PlanChapterDayDao.Properties.Id).list();
    }

    /** Read chapters and all chapters of the plan. */
    public int[] getProgress(Plan plan) {
        int read = 0;
        // For example, 40 read rows out of 1000 give {40, 1000}.
        List<PlanChapterDay> chapterDays = getPlanChapterDays(plan);
        for (PlanChapterDay chapterDay : chapterDays) {
            read += chapterDay.getReaded() ? 1 : 0;
        }
        return new int[]{read, chapterDays.size()};
    }

    /**
     * The chapter row is written first, so the day query below sees the new flag.
     */
    public void setChapterReaded(PlanChapterDay chapterDay, boolean readed) {
        chapterDay.setReaded(readed);
        session().getPlanChapterDayDao().update(chapterDay);
        PlanDay planDay = session().getPlanDayDao().load(chapterDay.getPlan_day_id());
        // Starts true, so a day with no chapter rows stays read, as createPlan made it.
        boolean dayReaded = true;
        for (PlanChapterDay other : getChapterDays(planDay)) {
            dayReaded &= other.getReaded();
        }
        planDay.setReaded(dayReaded);
        session().getPlanDayDao().update(planDay);
    }

    private List<PlanChapterDay> getPlanChapterDays(Plan plan) {
        List<Long> dayIds = new ArrayList<>();
        for (PlanDay planDay : plan.getPlanDays()) {
            dayIds.add(planDay.getId());
        }
        return session().getPlanChapterDayDao().queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_day_id.in(dayIds)).list();
    }

    /** Marks the plan's chapters that the reader recorded since the plan started. */
    private Plan syncReaded(Plan plan) {
        Set<String> read = getReadChapters(plan.getStart_date(), Long.MAX_VALUE);
        boolean changed = false;
        // When no reading was recorded since the start, the chapter rows are not queried at all.
        for (PlanChapterDay chapterDay : read.isEmpty() ? new ArrayList<PlanChapterDay>() : getPlanChapterDays(plan)) {
            // Only unread rows change: flags are never cleared here, and a chapter unmarked by
            // hand is marked again if a reading of it was recorded.
            if (!chapterDay.getReaded() && read.contains(chapterDay.getChapter_id() + ":" + chapterDay.getChapter_num())) {
                setChapterReaded(chapterDay, true);
                changed = true;
            }
        }
        if (changed) {
            // Clears the cached day list so the days reload with their new flags.
            plan.resetPlanDays();
        }
        // Loads the days here, inside the callable, so the caller gets them filled.
        plan.getPlanDays();
        return plan;
    }
}
