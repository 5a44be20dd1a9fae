/*
 * Fills StatisticsFragment's four view fields from views looked up by id in a given root view, and
 * clears them on unbind. Lookups use Utils.findRequiredView or findRequiredViewAsType, which fail
 * when the id is absent or the view has the wrong type, naming the field. unbind nulls its target
 * reference before clearing the fields, so a second call throws IllegalStateException.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContainer = null;
    target.localToolbar = null;
    target.pagerTabs = null;
    target.viewPager = null;
  }
}
