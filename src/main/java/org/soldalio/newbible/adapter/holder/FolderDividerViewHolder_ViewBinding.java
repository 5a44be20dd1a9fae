/*
 * Sets the divider field of a FolderDividerViewHolder from the source view and clears it on
 * unbind. The lookup fails if the layout has no view with that id, and calling unbind a second
 * time throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class FolderDividerViewHolder_ViewBinding implements Unbinder {
  private FolderDividerViewHolder target;

  @UiThread
  public FolderDividerViewHolder_ViewBinding(FolderDividerViewHolder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderDividerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}
