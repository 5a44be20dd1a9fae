/*
 * Row that shows one number, built on the same view ids as the sub-chapter row. The text color is
 * set once for day or night mode at construction, and updateView writes the Integer it receives as
 * text.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentTextViewHolder extends  BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)View backgroundView;
    @BindView(R.id.subChapterTextView) TextView subChapterTextView;

    public ContentTextViewHolder(View itemView) {
        super(itemView);
        ColorUtil.getInstance().setTextColor(subChapterTextView, Settings.getInstance().isDayMode()
                ? R.color.content_button_text : R.color.content_button_text_n);
    }

    @Override
    public void updateView(Object o) {
        Integer integer = (Integer) o;
        if(integer == null) return;
        // toString gives plain decimal digits, so 12 becomes "12"; a null item returns above and
        // keeps the previous text.
        subChapterTextView.setText(integer.toString());
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
