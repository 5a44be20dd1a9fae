/*
 * Formats a timestamp relative to now, in the device's time zone: today and yesterday get the
 * labels date_today and date_yesterday with the time, other dates French day-month patterns. One
 * shared instance, and nothing is stored between calls.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import la.bible.catholique.en.francais.R;

/**
 * Dates in French, as the app's texts are.
 */
public class DateUtil {

    private static final Locale LOCALE = Locale.FRENCH;

    private static class SingletonHelper {
        private static final DateUtil INSTANCE = new DateUtil();
    }

    private DateUtil() {
    }

    public static DateUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * When a mark was made: "Aujourd'hui, 14:05", "Hier, 09:30", "3 mars, 18:00" in the current
     * year, else "3 mars 2023".
     */
    public String getActionTypeTime(long time, Context context) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        String hours = format("HH:mm", time);
        if (isSameDay(date, today)) {
            return context.getString(R.string.date_today, hours);
        }
        // Moving today back a day carries across months and years, so on 1 January a mark from 31
        // December still reads as yesterday.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(date, today)) {
            return context.getString(R.string.date_yesterday, hours);
        }
        if (date.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format("d MMMM, HH:mm", time);
        }
        return format("d MMMM yyyy", time);
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, long time) {
        // A new formatter per call, since SimpleDateFormat instances must not be shared between
        // threads.
        return new SimpleDateFormat(pattern, LOCALE).format(new Date(time));
    }
}
