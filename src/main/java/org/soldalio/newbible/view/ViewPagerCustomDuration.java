/*
 * Swaps ViewPager's private scroller, by reflection, for one that multiplies every requested
 * scroll duration by scrollFactor, which setScrollDurationFactor can change at any time.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose programmatic page scrolls last scrollFactor times longer.
 */
public class ViewPagerCustomDuration extends ViewPager {
    private double scrollFactor = 1;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // ViewPager keeps its Scroller in a private field; a slower one replaces it.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // Reuses ViewPager's own interpolator, so only the timing changes, not the easing.
            scroller.set(this, new Scroller(context, (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // scrollFactor is read at each scroll, so a later change applies to the next
                    // one: 600 ms at factor 2.5 becomes 1500 ms.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
                }
            });
        } catch (Exception e) {
            // If reflection fails, the default scroller stays and the factor has no effect.
            Log.e("ViewPagerCustomDuration", e.getMessage(), e);
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }
}
