/*
 * Looks up the five child views of a SettingsColorSeekBarView by resource id and assigns them to
 * its fields, then nulls them again on unbind. Every lookup is required, so a layout lacking one
 * of these ids, or holding a view of another type, fails at construction. unbind is allowed once
 * per binding.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import la.bible.catholique.en.francais.R;

public class SettingsColorSeekBarView_ViewBinding implements Unbinder {
  private SettingsColorSeekBarView target;

  @UiThread
  public SettingsColorSeekBarView_ViewBinding(SettingsColorSeekBarView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.colorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", TextView.class);
    // The typed lookup requires this id to hold a ColorSeekBar from the colour seek bar library.
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSeekBar, "field 'colorSeekBar'", ColorSeekBar.class);
    target.colorDefaultView = Utils.findRequiredView(source, R.id.colorDefaultView, "field 'colorDefaultView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsColorSeekBarView target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so the guard above catches every further call.
    this.target = null;

    target.titleTextView = null;
    target.colorTextView = null;
    target.colorSeekBar = null;
    target.colorDefaultView = null;
    target.divider = null;
  }
}
