/*
 * Connects a HeaderEditDailyVerseViewHolder to six views in its layout: a select-all checkbox, a
 * count text, an input field, a notification switch, a notification time text and a divider. The
 * constructor looks up each one by resource id in source, checking the type of all but the
 * divider, and assigns it to the holder. unbind nulls the same six fields.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class HeaderEditDailyVerseViewHolder_ViewBinding implements Unbinder {
  private HeaderEditDailyVerseViewHolder target;

  @UiThread
  public HeaderEditDailyVerseViewHolder_ViewBinding(HeaderEditDailyVerseViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, with the quoted field name
    // in the error.
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
    target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
    target.notificationTimeTextView = Utils.findRequiredViewAsType(source, R.id.notificationTimeTextView, "field 'notificationTimeTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderEditDailyVerseViewHolder target = this.target;
    // The stored holder reference guards against a double unbind: it is cleared before the fields,
    // so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAllCheckBox = null;
    target.selectCountTextView = null;
    target.inputEditText = null;
    target.notifySwitchCompat = null;
    target.notificationTimeTextView = null;
    target.divider = null;
  }
}
