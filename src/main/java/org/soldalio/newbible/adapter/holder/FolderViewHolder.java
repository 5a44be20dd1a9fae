/*
 * Shows one folder row with its title, item count and a more button, and hands its background view
 * to FolderBaseViewHolder through getBackgroundView. The constructor stores the more listener and
 * then sets up the title color and the button. updateView fills in the row for each bound
 * FolderViewModel.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class FolderViewHolder extends FolderBaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;
    @BindView(R.id.moreView)
    View moreView;

    private OnFolderMoreListener folderMoreListener;

    public FolderViewHolder(View itemView, OnFolderMoreListener folderMoreListener) {
        super(itemView);
        this.folderMoreListener = folderMoreListener;
        initActions();
    }


    /**
     * Runs from the constructor right after super, so the bound views must already be set by then.
     * The title color follows the day or night mode at creation time, and without a listener the
     * more button gets no click handler.
     */
    private void initActions() {
        int colorRes = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        ColorUtil.getInstance().setTextColor(titleTextView, colorRes);

        if (folderMoreListener != null) {
            // The position is read when the click happens, so it reflects the row's current place
            // in the adapter.
            moreView.setOnClickListener(v -> folderMoreListener.onFolderMore(v, getAdapterPosition()));
        }
    }

    @Override
    public void updateView(Object object) {
        FolderViewModel model = (FolderViewModel) object;
        if (model == null) {
            return;
        }
        countTextView.setText(Integer.toString(model.getCount()));
        // The default folder has no more button and takes its title from a string resource instead
        // of a folder object.
        if (model.isDefaultFolder()) {
            moreView.setVisibility(View.GONE);
            titleTextView.setText(R.string.default_folder_title);
        } else {
            moreView.setVisibility(View.VISIBLE);
            titleTextView.setText(model.getFolder().getTitle());
        }
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
