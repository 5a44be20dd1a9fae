/*
 * Connects a DailyVerseViewHolder to its layout. The constructor looks up the background, the
 * three text views, the divider and the five action buttons in the source view and stores each in
 * the holder, and unbind sets all ten back to null. Required lookups fail with the quoted field
 * name if an id is missing, and typed ones also fail if the view is not a TextView.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class DailyVerseViewHolder_ViewBinding implements Unbinder {
  private DailyVerseViewHolder target;

  @UiThread
  public DailyVerseViewHolder_ViewBinding(DailyVerseViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The holder attaches click listeners to these five buttons in its constructor, so they must
    // be set before that code runs.
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
    target.editView = Utils.findRequiredView(source, R.id.editView, "field 'editView'");
    target.updateView = Utils.findRequiredView(source, R.id.updateView, "field 'updateView'");
    target.deleteView = Utils.findRequiredView(source, R.id.deleteView, "field 'deleteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyVerseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above.
    this.target = null;

    target.backgroundView = null;
    target.titleTextView = null;
    target.textTextView = null;
    target.chapterTextView = null;
    target.divider = null;
    target.shareView = null;
    target.copyView = null;
    target.editView = null;
    target.updateView = null;
    target.deleteView = null;
  }
}
