/*
 * Fills the divider field of a ContentRootDividerViewHolder from the source view and clears it on
 * unbind. The lookup fails if the layout lacks that id, and a second unbind throws.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class ContentRootDividerViewHolder_ViewBinding implements Unbinder {
  private ContentRootDividerViewHolder target;

  @UiThread
  public ContentRootDividerViewHolder_ViewBinding(ContentRootDividerViewHolder target,
      View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRootDividerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.divider = null;
  }
}
