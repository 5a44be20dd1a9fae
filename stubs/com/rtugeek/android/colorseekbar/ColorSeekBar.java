/*
 * Stand-in for ColorSeekBar (com.rtugeek.android:colorseekbar), which no registry serves: a small
 * working colour slider. The bar is a gradient through the colours of an array resource; touching
 * or dragging it moves the thumb and reports the colour under the thumb.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int MAX_POSITION = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] seeds = {Color.BLACK, Color.WHITE};
    private float barHeight;
    private int position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        // Unlike the library's ColorSeekBar, which reads its settings such as colour seeds and bar
        // height from XML attributes, this stub ignores attrs and starts with a black-to-white
        // bar.
        super(context, attrs);
        setBarHeight(2);
    }

    public void setBarHeight(float dp) {
        barHeight = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setColorSeeds(int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to the nearest colour of the bar and reports the given colour.
     */
    public void setColor(int color) {
        int best = Integer.MAX_VALUE;
        for (int p = 0; p <= MAX_POSITION; p++) {
            int c = getColorAt(p);
            int d = Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color)) + Math.abs(Color.blue(c) - Color.blue(color));
            if (d < best) {
                best = d;
                position = p;
            }
        }
        invalidate();
        notifyColor(color);
    }

    private int getColorAt(int p) {
        if (seeds.length == 1) {
            return seeds[0];
        }
        float f = p * (seeds.length - 1) / (float) MAX_POSITION;
        int i = Math.min((int) f, seeds.length - 2);
        float t = f - i;
        int a = seeds[i], b = seeds[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), t), mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }

    private void notifyColor(int color) {
        if (listener != null) {
            // This stub has no alpha bar, unlike the library's, so the alpha position it reports
            // is always 0.
            listener.onColorChangeListener(position, 0, color);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        float width = getWidth() - getHeight();
        float x = Math.max(0, Math.min(width, event.getX() - getHeight() / 2f));
        position = width > 0 ? Math.round(x * MAX_POSITION / width) : 0;
        invalidate();
        notifyColor(getColorAt(position));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f, left = r, right = getWidth() - r;
        paint.setShader(new LinearGradient(left, 0, right, 0, seeds.length > 1 ? seeds : new int[]{seeds[0], seeds[0]}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, r - barHeight / 2, right, r + barHeight / 2, paint);
        paint.setShader(null);
        float cx = left + (right - left) * position / MAX_POSITION;
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, r, r * 0.8f, paint);
        paint.setColor(getColorAt(position));
        canvas.drawCircle(cx, r, r * 0.6f, paint);
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
