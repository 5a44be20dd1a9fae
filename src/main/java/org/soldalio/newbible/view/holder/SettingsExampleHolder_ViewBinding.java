/*
 * Finds the two views of a SettingsExampleHolder by id in a source view and sets its fields, then
 * nulls them on unbind.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class SettingsExampleHolder_ViewBinding implements Unbinder {
  private SettingsExampleHolder target;

  @UiThread
  public SettingsExampleHolder_ViewBinding(SettingsExampleHolder target, View source) {
    this.target = target;

    target.examplePanelView = Utils.findRequiredView(source, R.id.examplePanelView, "field 'examplePanelView'");
    target.exampleTextView = Utils.findRequiredViewAsType(source, R.id.exampleTextView, "field 'exampleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsExampleHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examplePanelView = null;
    target.exampleTextView = null;
  }
}
