/*
 * Converts HTML to a SpannableString, using the flag-taking Html.fromHtml on Android N and later
 * and the older one-argument form below that.
 */
package org.soldalio.newbible.util;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;

public class SpannedUtil {

    private SpannedUtil() {
    }

    /** The HTML as styled text; null gives an empty text. */
    @SuppressWarnings("deprecation")
    public static SpannableString fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY keeps the block spacing of the pre-N conversion, so output
            // matches on both branches.
            return new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
        return new SpannableString(Html.fromHtml(html));
    }
}
