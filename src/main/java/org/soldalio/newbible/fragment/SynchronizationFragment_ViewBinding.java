/*
 * Binds and releases the view fields of a SynchronizationFragment. The constructor looks up each
 * view by id in the inflated layout and stores it on the fragment, and unbind clears them again.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class SynchronizationFragment_ViewBinding implements Unbinder {
  private SynchronizationFragment target;

  @UiThread
  public SynchronizationFragment_ViewBinding(SynchronizationFragment target, View source) {
    this.target = target;

    // If a required view is missing from the layout, the lookup throws, and the message carries
    // this field description.
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.syncStatusTextView = Utils.findRequiredViewAsType(source, R.id.syncStatusTextView, "field 'syncStatusTextView'", TextView.class);
    target.signInView = Utils.findRequiredView(source, R.id.signInView, "field 'signInView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SynchronizationFragment target = this.target;
    // A second unbind throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topDivider = null;
    target.divider = null;
    target.syncStatusTextView = null;
    target.signInView = null;
  }
}
