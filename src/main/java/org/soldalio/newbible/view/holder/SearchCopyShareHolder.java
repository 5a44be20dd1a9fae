/*
 * Binds the search results' bottom panel and turns its taps into SearchCopyShareListener calls;
 * the select button and the selection panel take turns being visible, and the caller keeps the
 * checkbox and count in step through updateSelectedCount.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;

/**
 * The bottom panel of the search results: "select" opens the selection mode, which shows select
 * all, the selected count, copy, share and cancel.
 */
public class SearchCopyShareHolder {

    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.selectModeView)
    TextView selectModeView;
    @BindView(R.id.panel)
    View selectPanel;
    @BindView(R.id.selectAllCheckBox)
    CheckBox selectAllCheckBox;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.copyView)
    TextView copyView;
    @BindView(R.id.shareView)
    TextView shareView;
    @BindView(R.id.closeView)
    TextView closeView;

    /**
     * Called directly from every tap, with no null check.
     */
    private final SearchCopyShareListener listener;

    public SearchCopyShareHolder(View rootView, SearchCopyShareListener listener) {
        this.listener = listener;
        ButterKnife.bind(this, rootView);
        // Colours come from the current toolbar and text mode, read once here.
        bottomPanel.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());
        ColorUtil.getInstance().prepareTextMode(bottomPanel);
        selectModeView.setOnClickListener(v -> {
            // The panel is shown before openSelectedMode runs.
            showSelectPanel(true);
            listener.openSelectedMode();
        });
        // A click (not a checked change) so that updateSelectedCount can set the box silently.
        selectAllCheckBox.setOnClickListener(v -> listener.selectAll(selectAllCheckBox.isChecked()));
        copyView.setOnClickListener(v -> listener.copyItems());
        shareView.setOnClickListener(v -> listener.shareItems());
        closeView.setOnClickListener(v -> cancelCopyShareMode());
    }

    /**
     * Exactly one of the select button and the selection panel is visible after this.
     */
    private void showSelectPanel(boolean show) {
        selectPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        selectModeView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void openBottomPanel() {
        bottomPanel.setVisibility(View.VISIBLE);
    }

    public void closeBottomPanel() {
        // Resets to the select button, so the panel reopens out of selection mode;
        // closeSelectedMode is not sent here.
        showSelectPanel(false);
        bottomPanel.setVisibility(View.GONE);
    }

    public void updateSelectedCount(int selectedCount, int allCount) {
        selectCountTextView.setText(selectedCount + "/" + allCount);
        // Checked only when everything is selected and there is something to select: 3/3 checks
        // it, 2/3 and 0/0 do not.
        selectAllCheckBox.setChecked(allCount > 0 && selectedCount == allCount);
    }

    public void cancelCopyShareMode() {
        // Only the selection panel hides; the bottom panel stays open.
        showSelectPanel(false);
        listener.closeSelectedMode();
    }

    public interface SearchCopyShareListener {
        void openSelectedMode();

        void closeSelectedMode();

        void selectAll(boolean selectAll);

        void copyItems();

        void shareItems();
    }
}
