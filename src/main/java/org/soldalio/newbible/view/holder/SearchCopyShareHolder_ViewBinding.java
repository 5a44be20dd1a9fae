/*
 * Fills the eight view fields of a SearchCopyShareHolder from a source view by resource id, and
 * clears them again on unbind. The constructor looks each id up once. A missing id makes the
 * lookup throw with the quoted field name in its message. So does a view of the wrong class where
 * a TextView or CheckBox is asked for.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class SearchCopyShareHolder_ViewBinding implements Unbinder {
  private SearchCopyShareHolder target;

  @UiThread
  public SearchCopyShareHolder_ViewBinding(SearchCopyShareHolder target, View source) {
    this.target = target;

    target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
    target.selectModeView = Utils.findRequiredViewAsType(source, R.id.selectModeView, "field 'selectModeView'", TextView.class);
    // selectPanel is taken from the id panel, not from an id matching its own name.
    target.selectPanel = Utils.findRequiredView(source, R.id.panel, "field 'selectPanel'");
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", CheckBox.class);
    target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
    target.copyView = Utils.findRequiredViewAsType(source, R.id.copyView, "field 'copyView'", TextView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", TextView.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.closeView, "field 'closeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCopyShareHolder target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomPanel = null;
    target.selectModeView = null;
    target.selectPanel = null;
    target.selectAllCheckBox = null;
    target.selectCountTextView = null;
    target.copyView = null;
    target.shareView = null;
    target.closeView = null;
  }
}
