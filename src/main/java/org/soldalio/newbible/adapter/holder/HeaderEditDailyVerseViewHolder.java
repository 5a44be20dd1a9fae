/*
 * Shows the header row of the daily verse list: a select-all box with the count of selected
 * verses, and the notification switch with its time. The constructor wires the box to
 * adapter.selectAll and both notification views to the NOTIFY action, sent with a null verse.
 * updateView gets the adapter itself as its model and each time reads the selection and the
 * notification settings again.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Locale;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Header of the daily verses: select all with the selected count, and the daily notification
 * (switch and time, both open NotifyDialog through the NOTIFY action).
 */
public class HeaderEditDailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.selectAllCheckBox) AppCompatCheckBox selectAllCheckBox;
    @BindView(R.id.selectCountTextView) TextView selectCountTextView;
    @BindView(R.id.inputEditText) EditText inputEditText;
    @BindView(R.id.notifySwitchCompat) SwitchCompat notifySwitchCompat;
    @BindView(R.id.notificationTimeTextView) TextView notificationTimeTextView;
    @BindView(R.id.divider) View divider;

    public HeaderEditDailyVerseViewHolder(View itemView, DailyVerseAdapter adapter, DailyVerseAdapter.DailyVerseActionListener actionListener) {
        super(itemView);
        boolean dayMode = Settings.getInstance().isDayMode();
        divider.setBackgroundResource(dayMode ? R.color.daily_verses_divider : R.color.divider_n);
        int textColor = dayMode ? R.color.text_title : R.color.daily_verses_text_n;
        ColorUtil.getInstance().setTextColor(selectCountTextView, textColor);
        ColorUtil.getInstance().setTextColor(notifySwitchCompat, textColor);
        ColorUtil.getInstance().setTextColor(notificationTimeTextView, textColor);
        if (!dayMode) {
            // Only night mode changes the box's tint, to the toolbar's night icon colours; by day
            // it keeps the theme's default.
            selectAllCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.toolbar_icon_color_n));
        }
        // The click has already toggled the box, so isChecked passes the new state to selectAll.
        selectAllCheckBox.setOnClickListener(v -> adapter.selectAll(selectAllCheckBox.isChecked()));
        View.OnClickListener notifyListener = v -> actionListener.onDailyVerseAction(null, DailyVerseAction.NOTIFY, 0);
        notifySwitchCompat.setOnClickListener(notifyListener);
        notificationTimeTextView.setOnClickListener(notifyListener);
    }

    @Override
    public void updateView(Object model) {
        DailyVerseAdapter adapter = (DailyVerseAdapter) model;
        int selected = adapter.getSelected().size();
        // Checked only when every verse is selected and there is at least one; 0 of 0 stays
        // unchecked.
        selectAllCheckBox.setChecked(selected > 0 && selected == adapter.getModels().size());
        selectCountTextView.setText(itemView.getContext().getString(R.string.daily_verse_selected, selected));
        Settings settings = Settings.getInstance();
        notifySwitchCompat.setChecked(settings.isNotify());
        // The stored time is cut to whole minutes and then split into hours and minutes; e.g.
        // 27,000,000 ms gives 450 minutes, shown as 07:30.
        long minutes = settings.getNotifyTime() / 60000;
        notificationTimeTextView.setText(String.format(Locale.FRENCH, "%02d:%02d", minutes / 60, minutes % 60));
        // A disabled view does not perform clicks, so while notifications are off, only the switch
        // opens the dialog.
        notificationTimeTextView.setEnabled(settings.isNotify());
    }
}
