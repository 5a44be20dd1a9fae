/*
 * Fills the start holder's label, text and button from the row view by id, on top of the base
 * holder's bindings. unbind nulls them before the base's, and a second unbind throws.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class DailyReadingStartViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  private DailyReadingStartViewHolder target;

  @UiThread
  public DailyReadingStartViewHolder_ViewBinding(DailyReadingStartViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView, "field 'modeTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.startButton = Utils.findRequiredView(source, R.id.startButton, "field 'startButton'");
  }

  @Override
  public void unbind() {
    DailyReadingStartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeTextView = null;
    target.textTextView = null;
    target.startButton = null;

    super.unbind();
  }
}
