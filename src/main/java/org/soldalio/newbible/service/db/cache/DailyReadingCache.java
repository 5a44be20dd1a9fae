package org.soldalio.newbible.service.db.cache;

/**
 * Where the daily-reading list stood, so it reopens there; cleared when the drawer opens a screen.
 */
public class DailyReadingCache {

    private static int listPosition;

    private DailyReadingCache() {
    }

    public static int getListPosition() {
        return listPosition;
    }

    public static void setListPosition(int position) {
        listPosition = position;
    }

    public static void clear() {
        listPosition = 0;
    }
}
