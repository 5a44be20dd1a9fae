/*
 * Looks up the six child views of a NotifyDialogView by resource id in the source view and assigns
 * them to the target's fields, then nulls them again on unbind. Each lookup is required, so a
 * layout without any one of these ids fails at construction. unbind works once per binding and
 * throws if called again.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class NotifyDialogView_ViewBinding implements Unbinder {
  private NotifyDialogView target;

  @UiThread
  public NotifyDialogView_ViewBinding(NotifyDialogView target, View source) {
    this.target = target;

    // The untyped lookup suits fields declared as View, such as the background and top divider.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.timeDivider = Utils.findRequiredViewAsType(source, R.id.timeDivider, "field 'timeDivider'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    // The typed lookup checks that the view really is an InputTimeView, failing with the quoted
    // field name otherwise.
    target.inputTimeView = Utils.findRequiredViewAsType(source, R.id.inputTimeView, "field 'inputTimeView'", InputTimeView.class);
    target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyDialogView target = this.target;
    // A second unbind is rejected here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, so any later call meets the guard above.
    this.target = null;

    target.backgroundView = null;
    target.timeDivider = null;
    target.textTextView = null;
    target.topDivider = null;
    target.inputTimeView = null;
    target.notifySwitchCompat = null;
  }
}
