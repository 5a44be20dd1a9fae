/*
 * Looks up the five child views of a TextSelectableView by resource id and assigns them to its
 * fields, then nulls them again on unbind. Each lookup is required, so a layout without one of
 * these ids fails at construction with the field's name in the message. unbind may run only once.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class TextSelectableView_ViewBinding implements Unbinder {
  private TextSelectableView target;

  @UiThread
  public TextSelectableView_ViewBinding(TextSelectableView target, View source) {
    this.target = target;

    target.bodyView = Utils.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
    target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    // Only the remove label is type-checked as a TextView; the other four are untyped Views.
    target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextSelectableView target = this.target;
    // A second unbind throws here instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped first, so every later call fails the guard.
    this.target = null;

    target.bodyView = null;
    target.divider = null;
    target.removeSpanViewPanel = null;
    target.removeSpanView = null;
    target.removeSpanTextView = null;
  }
}
