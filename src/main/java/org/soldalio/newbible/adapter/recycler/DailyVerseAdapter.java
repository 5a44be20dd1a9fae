/*
 * Lists daily verses under a single header row and keeps a multi-selection of them. Each adapter
 * position is one more than its model index. The header is bound with the adapter itself rather
 * than with a model, and it is rebound whenever the selection changes. A tap toggles a verse in
 * selected and rebinds that row, which recolours it, and the header.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.holder.DailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.HeaderEditDailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.Settings;

/**
 * The header, then the daily verses (adapter position = model position + 1); a tap on a verse
 * selects it.
 */
public class DailyVerseAdapter extends BaseRecyclerViewAdapter<DailyVerse> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_VERSE = 1;

    private final DailyVerseActionListener actionListener;
    /**
     * Verses in the order they were tapped; as a List, contains and remove rely on
     * DailyVerse.equals.
     */
    private final List<DailyVerse> selected = new ArrayList<>();

    public DailyVerseAdapter(DailyVerseActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_VERSE;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the header still shows when there are no verses.
        return models.size() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderEditDailyVerseViewHolder(inflater.inflate(R.layout.item_daily_verse_header, parent, false), this, actionListener);
        }
        DailyVerseViewHolder holder = new DailyVerseViewHolder(inflater.inflate(R.layout.item_daily_verse, parent, false), actionListener);
        holder.itemView.setOnClickListener(v -> {
            // Minus one for the header: adapter position 3 is models index 2.
            DailyVerse dailyVerse = getModel(holder.getAdapterPosition() - 1);
            // remove returns false when the verse was not selected, so one call either deselects
            // the verse or falls through to select it.
            if (!selected.remove(dailyVerse)) {
                selected.add(dailyVerse);
            }
            notifyItemChanged(holder.getAdapterPosition());
            // Position 0 is the header.
            notifyItemChanged(0);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position == 0) {
            holder.updateView(this);
            return;
        }
        DailyVerse dailyVerse = getModel(position - 1);
        holder.updateView(dailyVerse);
        // Selected rows get the highlight colour in both modes; the other rows get the normal
        // background of the current mode.
        holder.getBackgroundView().setBackgroundResource(selected.contains(dailyVerse) ? R.color.daily_reading_mode_label
                : Settings.getInstance().isDayMode() ? R.color.white : R.color.item_background_n);
    }

    public List<DailyVerse> getSelected() {
        return selected;
    }

    public void selectAll(boolean all) {
        selected.clear();
        if (all) {
            // Adds every verse in list order.
            selected.addAll(models);
        }
        notifyDataSetChanged();
    }

    /** Removes the verse shown at this adapter position. */
    public void remove(int position) {
        // models.remove returns the verse it removed, so that verse leaves the selection in the
        // same step; adapter position 2 removes models index 1.
        selected.remove(models.remove(position - 1));
        notifyItemRemoved(position);
        // The header is rebound because the selection may have changed.
        notifyItemChanged(0);
    }

    public interface DailyVerseActionListener {
        void onDailyVerseAction(DailyVerse dailyVerse, DailyVerseAction action, int position);
    }
}
