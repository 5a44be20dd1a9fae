/*
 * Abstract base row for note items. On creation it hooks a long press that reports the row's
 * adapter position to the given listener, then colors the title and body text for the current day
 * or night mode. getBackgroundView hands commonBgView to the base holder.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class CommonNoteViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.commonBgView)View commonBgView;
    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.textTextView) TextView textTextView;


        public CommonNoteViewHolder(View itemView, LongClickListener longClickListener) {
            super(itemView);
            // The long click is consumed, so releasing the press does not also open the note.
            // Without a listener nothing happens.
            itemView.setOnLongClickListener(view -> {
                if(longClickListener != null) {
                    longClickListener.onLongItemClick(getAdapterPosition());
                }
                return true;
            });
            // Relies on the bound text views being set once super returns, since they are used
            // right away.
            prepareTextColor();
        }

        private void prepareTextColor() {
            boolean dayMode = Settings.getInstance().isDayMode();
            // The color is chosen once here, so a holder keeps the mode that was current when it
            // was built.
            int textColorResId = dayMode ? R.color.common_note_color : R.color.common_note_color_n;
            ColorUtil.getInstance().setTextColor(titleTextView, textColorResId);
            ColorUtil.getInstance().setTextColor(textTextView, textColorResId);
        }

        @Override
        protected View getBackgroundView() {
            return commonBgView;
        }
}
