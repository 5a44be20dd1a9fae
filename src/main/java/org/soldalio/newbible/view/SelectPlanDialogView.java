/*
 * Styles itself for day or night mode in init, which also bounds the day picker to 1..dayCount;
 * setReadedDays rebuilds one label per read day, and getValue returns the picker's day. The fields
 * are bound in onFinishInflate, so both calls need the layout inflated first.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Body of StartPlanDialog: the day the plan starts at, and the days already read (a tap on one
 * starts the plan after it).
 */
public class SelectPlanDialogView extends RelativeLayout {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.dayPicker)
    NumberPicker dayPicker;
    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;

    public SelectPlanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields from the inflated children; before this they are null.
        ButterKnife.bind(this, this);
    }

    public void init(int dayCount) {
        boolean day = Settings.getInstance().isDayMode();
        backgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), day ? R.color.white : R.color.dialog_background_n));
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), day ? R.color.daily_verses_divider : R.color.divider_n));
        ColorUtil.getInstance().setTextColor(textTextView, day ? R.color.text_secondary : R.color.toolbar_icon_color_n);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(dayCount);
        // Needed after the bounds are set: with value 0, setMinValue(1) wraps it to the old max 0,
        // and setMaxValue(dayCount) wraps it again to dayCount, so the picker would otherwise
        // start on the last day.
        dayPicker.setValue(1);
    }

    public int getValue() {
        return dayPicker.getValue();
    }

    public void setReadedDays(List<Integer> readDays) {
        // Old labels are removed first, so repeated calls don't stack them.
        chaptersFlowLayout.removeAllViews();
        for (Integer readDay : readDays) {
            TextView dayView = new TextView(getContext());
            dayView.setText(getContext().getString(R.string.daily_reading_day, readDay));
            int padding = getResources().getDimensionPixelSize(R.dimen.indent_xsmall);
            dayView.setPadding(padding * 2, padding, padding * 2, padding);
            dayView.setBackgroundResource(R.color.daily_reading_mode_label);
            // Picks the day after the read one; for the last day, say 30 of 30, the value 31 wraps
            // to 1.
            dayView.setOnClickListener(v -> dayPicker.setValue(readDay + 1));
            chaptersFlowLayout.addView(dayView);
        }
    }
}
