/*
 * Root contents row showing one chapter title. updateView takes a Chapter, sets its title, then
 * picks the text color through updateTextColor, which subclasses may override; getBackgroundView
 * exposes the bound background.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentRootViewHolder extends ContentRootBaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    public ContentRootViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object o) {
        Chapter chapter = (Chapter) o;
        // A null item leaves the row's previous title and color in place.
        if(chapter == null ) return;
        chapterTextView.setText(chapter.getTitle());
        updateTextColor(chapter);
        chapterTextView.invalidate();
    }

    protected void updateTextColor(Chapter chapter) {
        int textColorId;
        // Mode 2 chapters are shown in red in both day and night mode; every other mode follows
        // the day or night setting.
        if(chapter.getMode() == 2) {
            textColorId = R.color.red_text;
        } else {
            textColorId = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        }
        ColorUtil.getInstance().setTextColor(chapterTextView, textColorId);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
