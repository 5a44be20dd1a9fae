/*
 * Tints every non-null compound drawable with one colour and sets all four back in place.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose compound drawables can be tinted on every API level.
 */
public class VectorCompatTextView extends AppCompatTextView {

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableCompatColor(int color) {
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                // mutate keeps the tint off other drawables sharing the same state, and the
                // wrapped copy replaces the array entry so it is the one set back.
                drawables[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTint(drawables[i], color);
            }
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
