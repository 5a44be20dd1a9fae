/*
 * Divider row in the root contents list: it only colors its divider for day or night mode at
 * construction and shows no data, so updateView does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.Settings;

    public class ContentRootDividerViewHolder extends ContentRootBaseViewHolder {
        @BindView(R.id.divider) View divider;

        public ContentRootDividerViewHolder(View itemView) {
            super(itemView);
            divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
        }

        @Override
        public void updateView(Object o) {
        }
    }
