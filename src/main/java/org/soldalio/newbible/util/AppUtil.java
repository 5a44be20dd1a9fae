package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import la.bible.catholique.en.francais.R;

public class AppUtil {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private AppUtil() {
    }

    public static void shareApp(Activity activity) {
        shareApp(activity, null);
    }

    /**
     * Sends the app's text and store link to the app packageName when it is installed, else
     * through the share chooser.
     */
    public static void shareApp(Activity activity, String packageName) {
        String text = activity.getString(R.string.share_app_text) + "\n" + STORE_PAGE + activity.getPackageName();
        if (packageName != null) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
                    .putExtra(Intent.EXTRA_TEXT, text);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        EmailUtils.sentShare(activity, null, activity.getString(R.string.app_name), text);
    }

    /**
     * The store app's page of this app, or the store's web page when no store app is installed.
     */
    public static void openMarketPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(intent.setData(Uri.parse(STORE_PAGE + context.getPackageName())));
        }
    }
}
