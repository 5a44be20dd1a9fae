/*
 * Looks up month names from the string array month_names through one shared instance.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import la.bible.catholique.en.francais.R;

public class CalendarUtil {

    private static class SingletonHelper {
        private static final CalendarUtil INSTANCE = new CalendarUtil();
    }

    private CalendarUtil() {
    }

    public static CalendarUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /** The French name of a month, month 0-based as Calendar.MONTH. */
    public String getMonthName(Context context, int month) {
        // The month indexes the array directly, so March, Calendar.MONTH 2, gives its third entry.
        return context.getResources().getStringArray(R.array.month_names)[month];
    }
}
