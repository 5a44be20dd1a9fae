/*
 * Divider row between folder items. It colors its divider for day or night mode once at
 * construction, resolving the resource to a color value, and it shows no data, so updateView is
 * empty.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.Settings;

/**
 * Divider folder
 */

public class FolderDividerViewHolder extends FolderBaseViewHolder {
    @BindView(R.id.divider)View divider;

    public FolderDividerViewHolder(View itemView) {
        super(itemView);
        int dividerColor = Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerColor));
    }

    @Override
    public void updateView(Object o) {

    }
}
