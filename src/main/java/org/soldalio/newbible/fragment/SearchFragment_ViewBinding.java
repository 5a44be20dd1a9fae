/*
 * Butter Knife view binding for SearchFragment. The constructor looks up each bound view by its id
 * in the source view and assigns it to the matching fragment field, and Utils throws if a view is
 * missing or has the wrong type. unbind sets every one of those fields back to null and drops its
 * own reference to the fragment, so a second call throws instead of repeating the work.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what marks the bindings as
   * already cleared.
   */
  private SearchFragment target;

  /**
   * Must run on the UI thread after the layout is inflated, because every id below must already be
   * present in source.
   */
  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // These two fields are plain View, so they are looked up without a type check; the rest are
    // checked against their declared class.
    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.customSearchIconView = Utils.findRequiredViewAsType(source, R.id.customSearchIconView, "field 'customSearchIconView'", ImageView.class);
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchEdit'", AutoCompleteTextView.class);
    target.customSearchCancelView = Utils.findRequiredViewAsType(source, R.id.customSearchCancelView, "field 'customSearchCancelView'", ImageView.class);
    target.exactPhraseCheckBox = Utils.findRequiredViewAsType(source, R.id.exactPhraseCheckBox, "field 'exactPhraseCheckBox'", AppCompatCheckBox.class);
    target.partialCheckBox = Utils.findRequiredViewAsType(source, R.id.partialCheckBox, "field 'partialCheckBox'", AppCompatCheckBox.class);
    target.exactPhraseTextView = Utils.findRequiredViewAsType(source, R.id.exactPhraseTextView, "field 'exactPhraseTextView'", TextView.class);
    target.partialTextView = Utils.findRequiredViewAsType(source, R.id.partialTextView, "field 'partialTextView'", TextView.class);
    target.searchRadioAll = Utils.findRequiredViewAsType(source, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
    target.searchRadioOt = Utils.findRequiredViewAsType(source, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
    target.searchRadioNt = Utils.findRequiredViewAsType(source, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
    target.searchRadioAp = Utils.findRequiredViewAsType(source, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
    target.searchRadioCurrent = Utils.findRequiredViewAsType(source, R.id.search_radio_current, "field 'searchRadioCurrent'", RadioButton.class);
    target.searchResultTextView = Utils.findRequiredViewAsType(source, R.id.searchResultTextView, "field 'searchResultTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second call fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the fragment itself is kept.
    target.headerContainer = null;
    target.divider = null;
    target.customSearchIconView = null;
    target.localToolbar = null;
    target.searchEdit = null;
    target.customSearchCancelView = null;
    target.exactPhraseCheckBox = null;
    target.partialCheckBox = null;
    target.exactPhraseTextView = null;
    target.partialTextView = null;
    target.searchRadioAll = null;
    target.searchRadioOt = null;
    target.searchRadioNt = null;
    target.searchRadioAp = null;
    target.searchRadioCurrent = null;
    target.searchResultTextView = null;
    target.recyclerView = null;
  }
}
