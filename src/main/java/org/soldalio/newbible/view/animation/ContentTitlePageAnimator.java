package org.soldalio.newbible.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Draws the eye to the contents title once: it grows and shrinks back twice.
 */
public class ContentTitlePageAnimator {
    private final View target;

    public ContentTitlePageAnimator(View target) {
        this.target = target;
    }

    public void start() {
        if (target == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 1.2f, 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 1.2f, 1f, 1.2f, 1f));
        set.setDuration(1200);
        set.start();
    }
}
