/*
 * Variant of the root contents row for the last item. It swaps in a day or night background,
 * always colors the chapter text with the fixed last-item color whatever the mode or the chapter,
 * and reports no background view.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentRootLastViewHolder extends ContentRootViewHolder {
    public ContentRootLastViewHolder(View itemView) {
        super(itemView);
        backgroundView.setBackgroundResource(Settings.getInstance().isDayMode() ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
    }

    @Override
    protected void updateTextColor(Chapter chapter) {
        ColorUtil.getInstance().setTextColor(chapterTextView, R.color.content_button_text_last);
    }

    @Override
    public View getBackgroundView() {
        return null;
    }
}
