/*
 * Keeps the application context in a singleton so callers can ask about the screen (size class,
 * dimension pixels, display width) without passing a context around. init must run before
 * isTablet, getPixelSize or getScreenWidth, because each of them uses the stored context.
 * hideKeyboard is static and does not need init.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.DimenRes;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtil {

    /**
     * Set only by init and null until then.
     */
    private Context context;

    private static class SingletonHelper {
        /**
         * The JVM creates this instance the first time getInstance touches the holder class, so
         * creation is lazy and needs no locking.
         */
        private static final ScreenUtil INSTANCE = new ScreenUtil();
    }

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by this process-wide object.
        this.context = context.getApplicationContext();
    }

    /** A large screen (600dp and wider), where the wide banner fits. */
    public boolean isTablet() {
        // The mask keeps only the size bits of screenLayout, and the >= test accepts both LARGE
        // and XLARGE.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public int getPixelSize(@DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still identifies the window, so the
        // keyboard can still be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case nothing is hidden.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
