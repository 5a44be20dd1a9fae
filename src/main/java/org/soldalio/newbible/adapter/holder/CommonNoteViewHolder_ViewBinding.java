/*
 * Connects a CommonNoteViewHolder to its layout. The constructor finds the background, title and
 * body views in the source view and stores them in the holder's fields, and unbind clears them
 * again. unbind may run only once; a second call throws.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class CommonNoteViewHolder_ViewBinding implements Unbinder {
  private CommonNoteViewHolder target;

  @UiThread
  public CommonNoteViewHolder_ViewBinding(CommonNoteViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name when the id is absent from the layout.
    target.commonBgView = Utils.findRequiredView(source, R.id.commonBgView, "field 'commonBgView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonNoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBgView = null;
    target.titleTextView = null;
    target.textTextView = null;
  }
}
