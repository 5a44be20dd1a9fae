/*
 * App-wide constants: the default locale captured when the class loads, the default font typeface
 * and ad publisher IDs.
 */
package org.soldalio.newbible;

import java.util.Locale;

import org.soldalio.newbible.model.FontTypeface;

public final class Constants {
    public static final Locale TIME_LOCALE = Locale.getDefault();
    public static final FontTypeface FONT_TYPE_DEFAULT = FontTypeface.SANS;
    public static final String[] PUBLISHER_IDS = {"pub-0000000000000000"};

    private Constants() {
    }

}
