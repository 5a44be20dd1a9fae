/*
 * Row for a sub-chapter number. Its text color is set for day or night mode once at construction,
 * and updateView shows the Integer it receives as decimal text.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentSubViewHolder extends  BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)View backgroundView;
    @BindView(R.id.subChapterTextView) TextView subChapterTextView;

    public ContentSubViewHolder(View itemView) {
        super(itemView);
        ColorUtil.getInstance().setTextColor(subChapterTextView, Settings.getInstance().isDayMode()
                ? R.color.content_button_text : R.color.content_button_text_n);
    }

    @Override
    public void updateView(Object o) {
        // The item must be an Integer; any other type throws a ClassCastException here, while null
        // simply keeps the old number.
        Integer subChapter = (Integer) o;
        if(subChapter == null) return;
        subChapterTextView.setText(Integer.toString(subChapter));
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
