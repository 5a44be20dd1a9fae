/*
 * Connects PagesFragment's pager and content container to views in the inflated layout. Both views
 * are required, and unbind clears them again.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.view.ViewPagerCustomDuration;

public class PagesFragment_ViewBinding implements Unbinder {
  private PagesFragment target;

  @UiThread
  public PagesFragment_ViewBinding(PagesFragment target, View source) {
    this.target = target;

    target.pagesViewPager = Utils.findRequiredViewAsType(source, R.id.pagesViewPager, "field 'pagesViewPager'", ViewPagerCustomDuration.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PagesFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagesViewPager = null;
    target.contentContainer = null;
  }
}
