/*
 * Fills recyclerView from the source view by id and type, and sets it back to null on unbind.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class FoldersListFragment_ViewBinding implements Unbinder {
  private FoldersListFragment target;

  @UiThread
  public FoldersListFragment_ViewBinding(FoldersListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoldersListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, a repeated unbind throws instead of running twice.
    this.target = null;

    target.recyclerView = null;
  }
}
