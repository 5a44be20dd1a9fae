/*
 * Reads the signed-in account's email once from its own preferences file into a singleton. init
 * must run first. Nothing here writes the value, so a change to that file is seen only after init
 * runs again.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account the user's data is synchronized with (null: not signed in).
 */
public class UserSettings {

    private String userEmail;

    private static class SingletonHelper {
        private static final UserSettings INSTANCE = new UserSettings();
    }

    private UserSettings() {
    }

    public static UserSettings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        // With no stored key the email stays null, which means not signed in.
        userEmail = preferences.getString("userEmail", null);
    }

    public String getUserEmail() {
        return userEmail;
    }
}
