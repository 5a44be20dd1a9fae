/*
 * initFonts loads one Typeface per FontTypeface constant into an EnumMap, and getTypeface serves
 * faces from that map. A font whose asset fails to load is simply absent from the map, so
 * getTypeface falls back to a platform family for it. Before initFonts runs the map is empty, so
 * every call returns a fallback.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

import org.soldalio.newbible.model.FontTypeface;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets Calligraphy's default font and loads the reader's faces from assets/fonts.
 */
public class TypefaceUtil {

    private static final String DEFAULT_FONT = "fonts/DejaVuSans.ttf";
    /**
     * Filled only by initFonts. A key is missing when its asset could not be read.
     */
    private final Map<FontTypeface, Typeface> typefaces = new EnumMap<>(FontTypeface.class);

    private static class SingletonHelper {
        private static final TypefaceUtil INSTANCE = new TypefaceUtil();
    }

    private TypefaceUtil() {
    }

    public static TypefaceUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void initFonts(Context context) {
        // Calligraphy's default font is the same file that getFontPath gives for the default face.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(DEFAULT_FONT).build());
        for (FontTypeface fontTypeface : FontTypeface.values()) {
            try {
                typefaces.put(fontTypeface, Typeface.createFromAsset(context.getAssets(), getFontPath(fontTypeface)));
            } catch (Exception e) {
                Log.e("TypefaceUtil", e.getMessage(), e);
            }
        }
    }

    /** The face of the font, the platform's family of that kind when its file could not be read. */
    public Typeface getTypeface(FontTypeface fontTypeface) {
        Typeface typeface = typefaces.get(fontTypeface);
        if (typeface != null) {
            return typeface;
        }
        // The fallback keeps the kind of face: SERIF to Typeface.SERIF, MONOSPACE to
        // Typeface.MONOSPACE, and every other constant to SANS_SERIF.
        switch (fontTypeface) {
            case SERIF:
                return Typeface.SERIF;
            case MONOSPACE:
                return Typeface.MONOSPACE;
            default:
                return Typeface.SANS_SERIF;
        }
    }

    private String getFontPath(FontTypeface fontTypeface) {
        switch (fontTypeface) {
            case SERIF:
                return "fonts/DejaVuSerif.ttf";
            case MONOSPACE:
                return "fonts/DejaVuSansMono.ttf";
            // Every constant other than SERIF and MONOSPACE shares the default sans file.
            default:
                return DEFAULT_FONT;
        }
    }
}
