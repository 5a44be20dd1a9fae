/*
 * Fills StatisticsPageFragment's five view fields, including the front and background progress
 * arcs, from views looked up by id in a given root view, and clears them on unbind. Lookups use
 * Utils.findRequiredViewAsType, which fails when an id is absent or the view is not of the
 * expected class, naming the field in the message. unbind nulls its target reference before
 * clearing the fields, so a second call throws IllegalStateException rather than clearing twice.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.view.CircleProgressView;

public class StatisticsPageFragment_ViewBinding implements Unbinder {
  private StatisticsPageFragment target;

  @UiThread
  public StatisticsPageFragment_ViewBinding(StatisticsPageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headerPercentTextView = Utils.findRequiredViewAsType(source, R.id.headerPercentTextView, "field 'headerPercentTextView'", TextView.class);
    target.pageNameTextView = Utils.findRequiredViewAsType(source, R.id.pageNameTextView, "field 'pageNameTextView'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
    target.circleBackgroundProgressView = Utils.findRequiredViewAsType(source, R.id.circleBackgroundProgressView, "field 'circleBackgroundProgressView'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headerPercentTextView = null;
    target.pageNameTextView = null;
    target.circleProgressView = null;
    target.circleBackgroundProgressView = null;
  }
}
