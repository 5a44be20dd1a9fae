/*
 * Fills the plan holder's bound views from the row view by id, after the superclass has bound the
 * base holder's own views. unbind nulls them again. A required view missing from the layout makes
 * the lookup throw.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class DailyReadingPlanViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  private DailyReadingPlanViewHolder target;

  @UiThread
  public DailyReadingPlanViewHolder_ViewBinding(DailyReadingPlanViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView, "field 'modeTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progressTextView, "field 'progressTextView'", TextView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", ViewGroup.class);
    target.calendarButton = Utils.findRequiredView(source, R.id.calendarButton, "field 'calendarButton'");
  }

  @Override
  public void unbind() {
    DailyReadingPlanViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeTextView = null;
    target.progressBar = null;
    target.progressTextView = null;
    target.dayTextView = null;
    target.chaptersFlowLayout = null;
    target.calendarButton = null;

    // This class's fields are nulled before the base holder's fields are cleared.
    super.unbind();
  }
}
