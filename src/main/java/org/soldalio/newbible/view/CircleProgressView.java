/*
 * The colour is read once in the constructor and shared by the arc and text paints. Sizes are in
 * dp, scaled by the display density. setProgressWithAnimation drives setProgress through an
 * ObjectAnimator that finds the setter by the property name "progress", so that setter must keep
 * its name. onDraw recomputes the bounds on every frame from the current view size.
 */
package org.soldalio.newbible.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc of progress out of 100 (the full circle) from the start angle, in the colour of the
 * layout's android:color, with the percentage in its centre when the text is enabled.
 */
public class CircleProgressView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float startAngle;
    private boolean textEnabled = true;
    private TimeInterpolator interpolator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android.R.attr.color is requested, so index 0 is that attribute. Gray is used when
        // the layout does not set it.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        arcPaint.setColor(array.getColor(0, Color.GRAY));
        // The TypedArray must be recycled once the value has been read.
        array.recycle();
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        // A 10dp stroke is 20 px at density 2.
        arcPaint.setStrokeWidth(10 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // The text takes the arc's colour after the attribute has been applied.
        textPaint.setColor(arcPaint.getColor());
        textPaint.setTextSize(20 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress, int duration) {
        // Animates from the current progress to the target by calling setProgress on each frame.
        // With a null interpolator the animator interpolates linearly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", this.progress, progress);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the round-capped line inside the view. Example: a 20
        // px stroke in a 200 px view gives bounds from 10 to 190.
        float inset = arcPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (progress > 0) {
            // The sweep scales progress to degrees: 25 gives 90°, drawn clockwise from startAngle,
            // where 0 is the 3 o'clock position.
            canvas.drawArc(bounds, startAngle, 360 * progress / 100, false, arcPaint);
        }
        if (textEnabled) {
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // to centre the glyphs. Example: ascent -30 and descent 8 put the baseline 11 px below
            // centre. Math.round turns 24.6 into "25%".
            canvas.drawText(Math.round(progress) + "%", bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
