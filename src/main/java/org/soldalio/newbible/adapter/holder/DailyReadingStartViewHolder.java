/*
 * Shows one plan mode not yet started: its label in the mode's colour, a text with its number of
 * days, and a start button that passes the mode to positionListener when one is set.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * A plan mode not started yet, with its start button.
 */
public class DailyReadingStartViewHolder extends DailyReadingBaseViewHolder {
    @BindView(R.id.modeTextView) TextView modeTextView;
    @BindView(R.id.textTextView) TextView textTextView;
    @BindView(R.id.startButton) View startButton;

    /**
     * Set on each updateView and read at click time; it is null until the first bind.
     */
    private PlanMode planMode;

    public DailyReadingStartViewHolder(View itemView) {
        super(itemView);
        ColorUtil.getInstance().setTextColor(textTextView, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.daily_verses_text_n);
        startButton.setOnClickListener(v -> {
            if (positionListener != null) {
                positionListener.onStartPlan(planMode);
            }
        });
    }

    @Override
    public void updateView(Object model) {
        planMode = (PlanMode) model;
        modeTextView.setText(planMode.getNameString());
        modeTextView.setBackgroundResource(planMode.getColor().getColorRes());
        // The mode's day count fills the text's placeholder, e.g. a 365-day mode puts 365 in the
        // sentence.
        textTextView.setText(itemView.getContext().getString(R.string.daily_reading_start_text, planMode.getDayCount()));
    }
}
