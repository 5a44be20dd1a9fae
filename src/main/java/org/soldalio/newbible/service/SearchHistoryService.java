/*
 * Holds up to MAX_COUNT search strings in memory, newest first. init loads them from a JSON array
 * in SharedPreferences, addSearch changes only memory, and save writes the list back, so additions
 * are lost unless save follows. searchObservable filters the in-memory list into cursor rows for
 * search hints.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.soldalio.newbible.service.db.DaoServiceFactory;

/**
 * Past searches, most recent first, kept across starts in SharedPreferences.
 */
public class SearchHistoryService {
    private static final String KEY = "searchHistory";
    private static final int MAX_COUNT = 30;

    private SharedPreferences preferences;
    private final List<String> searches = new ArrayList<>();

    private SearchHistoryService() {
    }

    private static class SingletonHelper {
        private static final SearchHistoryService INSTANCE = new SearchHistoryService();
    }

    public static SearchHistoryService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        searches.clear();
        try {
            // A missing key parses as an empty array. A JSONException ends loading and keeps only
            // the entries already added.
            JSONArray array = new JSONArray(preferences.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                searches.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
    }

    public String getLastSearch() {
        // Returns an empty string when there is no history.
        return searches.isEmpty() ? "" : searches.get(0);
    }

    public void addSearch(String text) {
        // A repeated search moves to the front instead of appearing twice, and the 31st distinct
        // entry pushes out the oldest.
        searches.remove(text);
        searches.add(0, text);
        while (searches.size() > MAX_COUNT) {
            searches.remove(searches.size() - 1);
        }
    }

    public void save() {
        if (preferences != null) {
            preferences.edit().putString(KEY, new JSONArray(searches).toString()).apply();
        }
    }

    /**
     * The past searches that contain word (case and accents ignored), as hint rows (_id, TITLE).
     */
    public Observable<MatrixCursor> searchObservable(String word) {
        return Observable.fromCallable(() -> {
            String query = DaoServiceFactory.normalize(word.trim());
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "TITLE"});
            // Reads a snapshot of the list taken when the callable runs.
            for (String search : new ArrayList<>(searches)) {
                if (DaoServiceFactory.normalize(search).contains(query)) {
                    // The _id is the row count before adding, so matches are numbered 0, 1, 2 and
                    // so on, in history order.
                    cursor.addRow(new Object[]{cursor.getCount(), search});
                }
            }
            return cursor;
        });
    }
}
