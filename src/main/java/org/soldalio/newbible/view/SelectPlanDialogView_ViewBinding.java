/*
 * Looks up the child views of a SelectPlanDialogView by resource id and assigns them to its
 * fields, then nulls them on unbind. All five lookups are required, so a missing or mistyped view
 * fails at construction with the field's name in the message. unbind may be called once, and a
 * second call throws.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class SelectPlanDialogView_ViewBinding implements Unbinder {
  private SelectPlanDialogView target;

  @UiThread
  public SelectPlanDialogView_ViewBinding(SelectPlanDialogView target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    // The typed lookup requires the dayPicker view to be a NumberPicker and the chapters view to
    // be a FlowLayout.
    target.dayPicker = Utils.findRequiredViewAsType(source, R.id.dayPicker, "field 'dayPicker'", NumberPicker.class);
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPlanDialogView target = this.target;
    // This guard turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the guard catches every call after this one.
    this.target = null;

    target.backgroundView = null;
    target.textTextView = null;
    target.topDivider = null;
    target.dayPicker = null;
    target.chaptersFlowLayout = null;
  }
}
