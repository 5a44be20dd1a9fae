/*
 * Fills the verse holder's four views from the row view by id, with the text view typed as
 * MarkerSpanTextView, and nulls them on unbind. It implements Unbinder directly and has no base
 * binding to chain to. A second unbind throws.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class TextPageViewHolder_ViewBinding implements Unbinder {
  private TextPageViewHolder target;

  @UiThread
  public TextPageViewHolder_ViewBinding(TextPageViewHolder target, View source) {
    this.target = target;

    target.headTextView = Utils.findRequiredViewAsType(source, R.id.headTextView, "field 'headTextView'", TextView.class);
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTextView = null;
    target.bookmarkView = null;
    target.textTextView = null;
    target.noteTextView = null;
  }
}
