/*
 * Row for one saved daily verse with share, copy, edit, update and delete buttons. The constructor
 * stores the action listener, colors the divider and body text for day or night mode and wires
 * each button to onAction. updateView keeps the bound DailyVerse and shows its title,
 * HTML-formatted text and chapter. A tap then sends that verse, the action and the row's position
 * to the listener.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Daily verse view holder
 */

public class DailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)View backgroundView;
    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.textTextView) TextView textTextView;
    @BindView(R.id.chapterTextView) TextView chapterTextView;
    @BindView(R.id.divider) View divider;
    @BindView(R.id.shareView) View shareView;
    @BindView(R.id.copyView) View copyView;
    @BindView(R.id.editView) View editView;
    @BindView(R.id.updateView) View updateView;
    @BindView(R.id.deleteView) View deleteView;

    /**
     * May be null, in which case button taps are ignored.
     */
    private DailyVerseAdapter.DailyVerseActionListener actionListener;
    /**
     * The last item given to updateView; this is what the buttons report, and it is null before
     * the first bind or after a null item.
     */
    private DailyVerse dailyVerse;

    public DailyVerseViewHolder(View itemView, DailyVerseAdapter.DailyVerseActionListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        initActions();
    }

    private void initActions() {
        int dividerColor = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        // setBackgroundColor needs a color value, so the resource id is resolved through the
        // item's context first.
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerColor));
        shareView.setOnClickListener(view -> onAction(DailyVerseAction.SHARE));
        copyView.setOnClickListener(view -> onAction(DailyVerseAction.COPY));
        editView.setOnClickListener(view -> onAction(DailyVerseAction.EDIT));
        updateView.setOnClickListener(view -> onAction(DailyVerseAction.UPDATE));
        deleteView.setOnClickListener(view -> onAction(DailyVerseAction.DELETE));
        int textColor = Settings.getInstance().isDayMode() ? R.color.daily_verses_text : R.color.daily_verses_text_n;
        ColorUtil.getInstance().setTextColor(textTextView, textColor);
    }

    @Override
    public void updateView(Object o) {
        dailyVerse = (DailyVerse) o;
        // The field is assigned before this check, so a null item also clears the verse the
        // buttons report.
        if(dailyVerse == null) return;
        titleTextView.setText(dailyVerse.getTitle());
        textTextView.setText(dailyVerse.getText());
        // Shown through SpannedUtil.fromHtml so markup in the stored text is rendered; this
        // replaces the plain text set on the previous line.
        textTextView.setText(SpannedUtil.fromHtml(dailyVerse.getText()));
        chapterTextView.setText(dailyVerse.getChapter());
    }

    private void onAction(DailyVerseAction action) {
        if(actionListener == null) return;
        // getAdapterPosition is read at tap time, so it follows the row's current place; it can be
        // -1 (NO_POSITION) while the row is being removed or a layout is pending.
        actionListener.onDailyVerseAction(dailyVerse, action, getAdapterPosition());
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
