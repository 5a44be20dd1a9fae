/*
 * Keeps up to MAX_COUNT book ids in memory, newest first, and mirrors them to SharedPreferences as
 * a comma-separated string. init loads the string, putChapterID reorders and saves, and
 * getChapterIds hands out a copy. All three synchronize on the singleton.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The books last read, the latest first, kept across starts.
 */
public class LastChaptersService {

    private static final int MAX_COUNT = 10;
    private SharedPreferences preferences;
    private final List<Long> chapterIds = new ArrayList<>();

    private static class SingletonHelper {
        private static final LastChaptersService INSTANCE = new LastChaptersService();
    }

    private LastChaptersService() {
    }

    public static LastChaptersService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public synchronized void init(Context context) {
        preferences = context.getSharedPreferences("last_chapters", Context.MODE_PRIVATE);
        chapterIds.clear();
        // An empty preference splits into one empty token, which is skipped, so a fresh install
        // gives an empty list.
        for (String id : preferences.getString("ids", "").split(",")) {
            if (!id.isEmpty()) {
                chapterIds.add(Long.valueOf(id));
            }
        }
    }

    /** Called from a worker thread when a page of that book is shown. */
    public synchronized void putChapterID(Long chapterId) {
        if (chapterId == null) {
            return;
        }
        // Moves the id to the front without duplicating it. With [5, 3, 8] and id 3, the list
        // becomes [3, 5, 8] and is stored as "3,5,8".
        chapterIds.remove(chapterId);
        chapterIds.add(0, chapterId);
        while (chapterIds.size() > MAX_COUNT) {
            chapterIds.remove(chapterIds.size() - 1);
        }
        StringBuilder ids = new StringBuilder();
        for (Long id : chapterIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        // Before init, the list still changes in memory, but nothing is saved.
        if (preferences != null) {
            preferences.edit().putString("ids", ids.toString()).apply();
        }
    }

    public synchronized List<Long> getChapterIds() {
        // Returns a copy, so callers can iterate while a worker thread calls putChapterID.
        return new ArrayList<>(chapterIds);
    }
}
