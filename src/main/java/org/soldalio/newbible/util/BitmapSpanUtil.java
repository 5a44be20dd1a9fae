/*
 * Draws a drawable resource into a bitmap tinted with the settings' text colour and keeps it per
 * resource id, so each icon is drawn once until the cache is cleared. init must run first to set
 * the context. Both cache methods are synchronized, so a clear cannot run in the middle of a draw.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.SparseArray;

/**
 * Bitmaps of icons drawn inside the text (e.g. as an ImageSpan), in the text colour of the current
 * mode. clearBitmapCache after a day/night or colour change so they are drawn again.
 */
public class BitmapSpanUtil {

    private Context context;
    private final SparseArray<Bitmap> cache = new SparseArray<>();

    private static class SingletonHelper {
        private static final BitmapSpanUtil INSTANCE = new BitmapSpanUtil();
    }

    private BitmapSpanUtil() {
    }

    public static BitmapSpanUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        clearBitmapCache();
    }

    public synchronized Bitmap getBitmap(@DrawableRes int drawableRes) {
        Bitmap bitmap = cache.get(drawableRes);
        if (bitmap == null) {
            // mutate gives this drawable its own state, so the tint does not reach other users of
            // the same resource.
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
            DrawableCompat.setTint(drawable, Settings.getInstance().getTextColor());
            // At least 1 pixel, since a drawable without an intrinsic size reports -1 and
            // createBitmap rejects sizes below 1.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            cache.put(drawableRes, bitmap);
        }
        return bitmap;
    }

    public synchronized void clearBitmapCache() {
        cache.clear();
    }
}
