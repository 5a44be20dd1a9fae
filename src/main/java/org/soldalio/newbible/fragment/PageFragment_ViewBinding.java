/*
 * Wires PageFragment's fields to its layout views and clears them again through Unbinder. The
 * constructor reads each view from source by id. actionPanelBackground and bottomPanel are taken
 * as plain View, while the others are checked against their classes. Any missing id throws. unbind
 * may run only once: it drops the target and nulls all seven fields, so later use of those fields
 * in the fragment sees null.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

public class PageFragment_ViewBinding implements Unbinder {
  private PageFragment target;

  @UiThread
  public PageFragment_ViewBinding(PageFragment target, View source) {
    this.target = target;

    target.actionPanelBackground = Utils.findRequiredView(source, R.id.actionPanelBackground, "field 'actionPanelBackground'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pageContainer = Utils.findRequiredViewAsType(source, R.id.pageContainer, "field 'pageContainer'", ViewGroup.class);
    target.pageRecyclerView = Utils.findRequiredViewAsType(source, R.id.pageRecyclerView, "field 'pageRecyclerView'", RecyclerView.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'completeButton'", FloatingActionButton.class);
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
    // The field name differs from its id: the scroller is looked up under R.id.panel, so renaming
    // either one needs a matching change here.
    target.actionPanelViewScroller = Utils.findRequiredViewAsType(source, R.id.panel, "field 'actionPanelViewScroller'", ActionPanelViewScroller.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageFragment target = this.target;
    // A second call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionPanelBackground = null;
    target.progressBar = null;
    target.pageContainer = null;
    target.pageRecyclerView = null;
    target.completeButton = null;
    target.bottomPanel = null;
    target.actionPanelViewScroller = null;
  }
}
