/*
 * Assigns a ContentSubViewHolder's background view and sub-chapter TextView from the source view
 * and releases both on unbind. Lookups fail if an id is missing or the text view has another type;
 * a second unbind throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class ContentSubViewHolder_ViewBinding implements Unbinder {
  private ContentSubViewHolder target;

  @UiThread
  public ContentSubViewHolder_ViewBinding(ContentSubViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentSubViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.backgroundView = null;
    target.subChapterTextView = null;
  }
}
