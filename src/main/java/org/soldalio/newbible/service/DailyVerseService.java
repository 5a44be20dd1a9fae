/*
 * Keeps one stored verse per day. getDayVerse returns today's row or creates it, and the other
 * methods list, replace, save and delete rows through the DailyVerse DAO of the shared DAO
 * session. Picking a verse counts the Text table and reads the row at a random offset.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.DailyVerseDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.ShareTextUtil;

/**
 * The verse of each day, picked from the Bible's verses on the day's first use and kept in the
 * DailyVerse table, so the list holds the verses of the past days too.
 */
public class DailyVerseService {

    private DailyVerseService() {
    }

    private static class SingletonHelper {
        private static final DailyVerseService INSTANCE = new DailyVerseService();
    }

    public static DailyVerseService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Creates today's verse early. Any failure, such as an empty Text table, is only logged, so
     * startup goes on.
     */
    public void init(Context context) {
        try {
            getDayVerse();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    private DailyVerseDao dao() {
        return DaoServiceFactory.getInstance().getDaoSession().getDailyVerseDao();
    }

    public DailyVerse getDayVerse() {
        long now = System.currentTimeMillis();
        long dayStart = PlanDBService.getDayStart(now);
        // Any row dated at or after today's start counts as today's, and the first match is
        // returned.
        List<DailyVerse> verses = dao().queryBuilder().where(DailyVerseDao.Properties.Date.ge(dayStart)).limit(1).list();
        if (!verses.isEmpty()) {
            return verses.get(0);
        }
        DailyVerse dailyVerse = new DailyVerse();
        dailyVerse.setDate(now);
        // The title is the long date in French, whatever the device locale.
        dailyVerse.setTitle(DateFormat.getDateInstance(DateFormat.LONG, Locale.FRENCH).format(new Date(now)));
        // Seeding with the day number (the day start divided by DAY) makes the pick for a given
        // day and table repeatable.
        setVerse(dailyVerse, new Random(dayStart / PlanDBService.DAY));
        dao().insert(dailyVerse);
        return dailyVerse;
    }

    public List<DailyVerse> getAll() {
        return dao().queryBuilder().orderDesc(DailyVerseDao.Properties.Date).list();
    }

    /** Another verse for this day. */
    public void update(DailyVerse dailyVerse) {
        // An unseeded Random, so the new verse can be any verse, the current one included.
        setVerse(dailyVerse, new Random());
        save(dailyVerse);
    }

    public void save(DailyVerse dailyVerse) {
        dao().update(dailyVerse);
    }

    public void delete(DailyVerse dailyVerse) {
        dao().delete(dailyVerse);
    }

    private void setVerse(DailyVerse dailyVerse, Random random) {
        long count = DaoServiceFactory.getInstance().getDaoSession().getTextDao().count();
        Text text = DaoServiceFactory.getInstance().getDaoSession().getTextDao().queryBuilder()
                .offset(random.nextInt((int) count)).limit(1).list().get(0);
        dailyVerse.setText_id(text.getId());
        dailyVerse.setText(text.getText());
        dailyVerse.setChapter(ShareTextUtil.getReference(text));
    }
}
