package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account the user's data is synchronized with; none until the user signs in.
 */
public class UserSettings {

    private SharedPreferences preferences;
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
        preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        userEmail = preferences.getString("userEmail", null);
    }

    public boolean isSignedIn() {
        return userEmail != null;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        preferences.edit().putString("userEmail", userEmail).apply();
    }
}
