package org.soldalio.newbible.view.impl;

import android.support.v4.view.ViewPager;

/**
 * ViewPager listener with empty bodies, so a subclass overrides only what it needs.
 */
public class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
