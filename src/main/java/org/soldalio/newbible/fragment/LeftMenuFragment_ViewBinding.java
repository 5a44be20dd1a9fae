/*
 * Connects LeftMenuFragment's fields to the views of its inflated layout and later disconnects
 * them, following Butter Knife's Unbinder contract. The constructor looks up each menu row and the
 * image and title views by id in source and writes them into the fragment's package-private
 * fields. findRequiredView throws if an id is missing; findRequiredViewAsType also throws if the
 * view has another class. unbind nulls the same fields so the fragment keeps no views after its
 * view is gone, and it may be called only once.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class LeftMenuFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private LeftMenuFragment target;

  @UiThread
  public LeftMenuFragment_ViewBinding(LeftMenuFragment target, View source) {
    this.target = target;

    // Menu rows are bound as plain View with no type check; only the image and title views below
    // are checked against their classes.
    target.menuNoAdView = Utils.findRequiredView(source, R.id.menuNoAdView, "field 'menuNoAdView'");
    target.menuReadingPlanView = Utils.findRequiredView(source, R.id.menuReadingPlanView, "field 'menuReadingPlanView'");
    target.menuDailyVerseView = Utils.findRequiredView(source, R.id.menuDailyVerseView, "field 'menuDailyVerseView'");
    target.menuFavoritesView = Utils.findRequiredView(source, R.id.menuFavoritesView, "field 'menuFavoritesView'");
    target.menuCommonNotesView = Utils.findRequiredView(source, R.id.menuCommonNotesView, "field 'menuCommonNotesView'");
    target.menuDayNightView = Utils.findRequiredView(source, R.id.menuDayNightView, "field 'menuDayNightView'");
    target.menuSettingsView = Utils.findRequiredView(source, R.id.menuSettingsView, "field 'menuSettingsView'");
    target.menuStatisticsView = Utils.findRequiredView(source, R.id.menuStatisticsView, "field 'menuStatisticsView'");
    target.menuSynchronizationView = Utils.findRequiredView(source, R.id.menuSynchronizationView, "field 'menuSynchronizationView'");
    target.menuShareView = Utils.findRequiredView(source, R.id.menuShareView, "field 'menuShareView'");
    target.menuFeedbackView = Utils.findRequiredView(source, R.id.menuFeedbackView, "field 'menuFeedbackView'");
    target.photoMenuImageView = Utils.findRequiredViewAsType(source, R.id.photoMenuImageView, "field 'photoMenuImageView'", ImageView.class);
    target.crossImage = Utils.findRequiredViewAsType(source, R.id.crossImage, "field 'crossImage'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuFragment target = this.target;
    // A second unbind reaches this check and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a new binding field has to be added
    // to both lists.
    target.menuNoAdView = null;
    target.menuReadingPlanView = null;
    target.menuDailyVerseView = null;
    target.menuFavoritesView = null;
    target.menuCommonNotesView = null;
    target.menuDayNightView = null;
    target.menuSettingsView = null;
    target.menuStatisticsView = null;
    target.menuSynchronizationView = null;
    target.menuShareView = null;
    target.menuFeedbackView = null;
    target.photoMenuImageView = null;
    target.crossImage = null;
    target.titleTextView = null;
  }
}
