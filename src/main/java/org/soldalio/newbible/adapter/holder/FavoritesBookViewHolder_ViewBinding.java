/*
 * Looks up the background view, chapter TextView and count TextView in the source view and assigns
 * them to a FavoritesBookViewHolder; unbind nulls all three. A missing id, or a non-TextView where
 * a TextView is expected, makes the lookup fail, and unbinding twice throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class FavoritesBookViewHolder_ViewBinding implements Unbinder {
  private FavoritesBookViewHolder target;

  @UiThread
  public FavoritesBookViewHolder_ViewBinding(FavoritesBookViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesBookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call hits the check above.
    this.target = null;

    target.backgroundView = null;
    target.chapterTextView = null;
    target.countTextView = null;
  }
}
