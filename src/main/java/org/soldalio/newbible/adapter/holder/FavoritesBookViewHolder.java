/*
 * Row in the favorites list for one chapter with a count badge. The badge's text and background
 * colors are fixed for day or night mode at construction. updateView takes a ChapterViewModel and,
 * on every bind, sets the chapter title, the title's color and the count.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Favorites book
 */

public class FavoritesBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)View backgroundView;
    @BindView(R.id.chapterTextView)TextView chapterTextView;
    @BindView(R.id.countTextView)TextView countTextView;

    public FavoritesBookViewHolder(View itemView) {
        super(itemView);
        boolean dayMode = Settings.getInstance().isDayMode();

        int countTxtColor = dayMode ? R.color.content_button_text : R.color.label_text_n;
        ColorUtil.getInstance().setTextColor(countTextView, countTxtColor);
        // ContextCompat resolves the resource id to the color value that setBackgroundColor
        // expects.
        countTextView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dayMode ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n));
    }

    @Override
    public void updateView(Object o) {
        ChapterViewModel model = (ChapterViewModel)o;
        if(model == null) return;

        int defColor = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        // The title color is picked on each bind: mode 2 gives red in either mode and any other
        // mode gives the day or night default, so a recycled row does not keep the previous
        // chapter's color.
        int textColor = model.getChapter().getMode() == 2 ? R.color.red_text : defColor;
        ColorUtil.getInstance().setTextColor(chapterTextView, textColor);
        chapterTextView.setText(model.getChapter().getTitle());
        countTextView.setText(Integer.toString(model.getCount()));
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
