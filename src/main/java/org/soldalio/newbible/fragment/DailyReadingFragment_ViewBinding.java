/*
 * Fills the fragment's recyclerView field from R.id.recyclerView. findRequiredViewAsType fails if
 * that view is missing or has another type.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class DailyReadingFragment_ViewBinding implements Unbinder {
  private DailyReadingFragment target;

  @UiThread
  public DailyReadingFragment_ViewBinding(DailyReadingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyReadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view reference; target was nulled first, so a second unbind throws.
    target.recyclerView = null;
  }
}
