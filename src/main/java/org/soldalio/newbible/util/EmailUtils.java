/*
 * Starts email and share choosers from intents built from optional recipients, subject and body.
 * Both paths add only non-null extras and show a chooser titled by a string resource. If the
 * launch throws, they log it and show a short error toast instead of propagating.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import la.bible.catholique.en.francais.R;

public class EmailUtils {

    private EmailUtils() {
    }

    /**
     * Delegates with an empty body, so EXTRA_TEXT is still added, holding "".
     */
    public static void sentEmail(Context context, String[] recipients, String subject) {
        sentEmail(context, recipients, subject, "");
    }

    public static void sentEmail(Context context, String[] recipients, String subject, String message) {
        // ACTION_VIEW with mailto: data targets mail apps, unlike the ACTION_SEND used by
        // sentShare.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:"));
        if (recipients != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (message != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }

        // Any exception from starting the activity, such as no matching activity, is caught. The
        // exception message is used as both the log tag and the text.
        try {
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.chooser_email)));
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public entry for sharing without an attachment.
     */
    public static void sentShare(Context context, String[] recipients, String subject, String message) {
        sentShare(context, recipients, subject, message, false, null);
    }

    private static void sentShare(Context context, String[] recipients, String subject, String message, boolean attach_file, File attachment) {
        // ACTION_SEND with text/plain lets any app that accepts plain text handle the share, not
        // just mail clients.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        if (recipients != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (message != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        if (attach_file) {
            if (attachment.exists() && attachment.canRead()) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + attachment));
            } else {
                Toast.makeText(context, R.string.error_file_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try {
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.chooser_share)));
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
