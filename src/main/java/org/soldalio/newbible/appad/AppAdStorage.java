package org.soldalio.newbible.appad;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ads last read from the server and, per ad, the starts left before it is offered
 * again: 0 = offered now (a new ad too), -1 = never again.
 */
public class AppAdStorage {

    private static final int START_COUNT = 5;
    private static final String KEY_ADS = "ads";
    private static final String KEY_COUNT = "count_";
    private static final String KEY_SERVER_URL = "server_url";

    private SharedPreferences preferences;

    private static class SingletonHelper {
        private static final AppAdStorage INSTANCE = new AppAdStorage();
    }

    private AppAdStorage() {
    }

    public static AppAdStorage getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Runs once per app start: each waiting ad comes one start closer.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("app_ad", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            int count = key.startsWith(KEY_COUNT) ? preferences.getInt(key, 0) : 0;
            if (count > 0) {
                editor.putInt(key, count - 1);
            }
        }
        editor.apply();
    }

    /**
     * The ad server's address; empty until one is set (runs and tests set the local stand-in's).
     */
    public String getServerUrl() {
        return preferences.getString(KEY_SERVER_URL, "");
    }

    public void setServerUrl(String url) {
        preferences.edit().putString(KEY_SERVER_URL, url).apply();
    }

    /**
     * Stores the server's list (a JSON array of {id, name, text, url}) and returns its ads.
     */
    List<AppAd> save(String json) throws JSONException {
        List<AppAd> ads = parse(json);
        preferences.edit().putString(KEY_ADS, json).apply();
        return ads;
    }

    private static List<AppAd> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<AppAd> ads = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ads.add(new AppAd(o.getLong("id"), o.getString("name"), o.getString("text"), o.getString("url")));
        }
        return ads;
    }

    /**
     * The first stored ad due at this start, or null.
     */
    public AppAd getAppAdModel() {
        try {
            for (AppAd ad : parse(preferences.getString(KEY_ADS, "[]"))) {
                if (preferences.getInt(KEY_COUNT + ad.getId(), 0) == 0) {
                    return ad;
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    public void restoreStartCount(long appAdId) {
        preferences.edit().putInt(KEY_COUNT + appAdId, START_COUNT).apply();
    }

    public void clearStartCount(long appAdId) {
        preferences.edit().putInt(KEY_COUNT + appAdId, -1).apply();
    }
}
