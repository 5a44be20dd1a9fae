/*
 * Connects a FolderViewHolder to the four views of its row. The constructor finds each view by id
 * in source and assigns it to the holder's field. unbind drops the binding's own reference to the
 * holder and then nulls the four fields.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class FolderViewHolder_ViewBinding implements Unbinder {
  private FolderViewHolder target;

  @UiThread
  public FolderViewHolder_ViewBinding(FolderViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    target.moreView = Utils.findRequiredView(source, R.id.moreView, "field 'moreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderViewHolder target = this.target;
    // Throws on a second call, because the first one already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.titleTextView = null;
    target.countTextView = null;
    target.moreView = null;
  }
}
