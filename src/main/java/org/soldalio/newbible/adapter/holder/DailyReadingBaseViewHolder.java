/*
 * Abstract base row for daily reading items. It sets a day or night background once at
 * construction and holds a listener and a dayPosition value, both assigned by callers after
 * construction through the setters and kept in protected fields for subclasses.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;
import org.soldalio.newbible.util.Settings;

/**
 * Daily reading base
 */

public abstract class DailyReadingBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Stays 0 until setDayPosition is called.
     */
    protected int dayPosition;
    @BindView(R.id.backgroundView) View backgroundView;

    /**
     * Null until setActionListener is called.
     */
    protected DailyReadingRecyclerViewAdapter.StartedPositionListener positionListener;

    public DailyReadingBaseViewHolder(View itemView) {
        super(itemView);
        backgroundView.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.white : R.color.item_background_n);
    }

    public void setActionListener(DailyReadingRecyclerViewAdapter.StartedPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }
}
