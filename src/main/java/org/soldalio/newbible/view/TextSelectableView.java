/*
 * Shows one Text inside a TextPageViewHolder, tracks the character range the user selects, and
 * handles taps on the text's spans. setModel keeps the caller's Text as baseModel and renders a
 * field-by-field copy whose span list is taken from the original. The holder's listener stores
 * each selection range in startPosition and endPosition and reports it through SelectableListener.
 * A tapped span of type NOTE goes to TextSelectableViewListener.onNoteClick. Any other span opens
 * a panel whose button removes the span from both texts and redraws. Removal only happens when a
 * TextSelectableViewListener is set.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

public class TextSelectableView extends RelativeLayout {
    @BindView(R.id.bodyView)
    View bodyView;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;

    @BindView(R.id.removeSpanView)
    View removeSpanView;

    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;

    /**
     * This copy is the one the holder draws.
     */
    private Text model;
    /**
     * The caller's own Text, which is handed to note callbacks.
     */
    private Text baseModel;
    private TextPageViewHolder textPageViewHolder;

    /**
     * Offsets of the current selection; with both at 0, isSelect reports nothing selected.
     */
    private int startPosition = 0;
    private int endPosition = 0;

    private SelectableListener selectableListener;
    private TextSelectableViewListener textSelectableViewListener;

    public TextSelectableView(Context context) {
        super(context);
    }

    public TextSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSelectableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        // The divider colour is picked once from the day or night setting and is not updated
        // later.
        this.divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);

        // The holder is created only after binding, because it needs the bound bodyView.
        textPageViewHolder = new TextPageViewHolder(bodyView, true, new MarkerSpanTextViewListenerImpl() {
            @Override
            public void showMarkerActionPanel(int textId, String selectedText, int startPosition, int endPosition) {
                // Both offsets are stored before the callback fires, so isSelect sees the new
                // range.
                TextSelectableView.this.startPosition = startPosition;
                TextSelectableView.this.endPosition = endPosition;
                if (TextSelectableView.this.selectableListener != null) {
                    TextSelectableView.this.selectableListener.onSelect(isSelect());
                }
            }

            @Override
            public void onTextSpanClick(int id, TextSpan span) {
                // Note spans never open the remove panel.
                if (span.getActionType() == ActionType.NOTE) {
                    onNoteClick(span);
                    return;
                }
                removeSpanViewPanel.setVisibility(VISIBLE);
                // The click handler is replaced on each span tap, so the button removes the span
                // tapped most recently.
                removeSpanView.setOnClickListener(view -> removeSpan(span));
                removeSpanTextView.setText(ActionPanelViewScroller.getSpanRemoveText(span.getTextSpanType()));
            }
        });
        this.removeSpanViewPanel.setVisibility(GONE);
        this.textPageViewHolder.setClickableBg(false);
        // Tapping the panel itself closes it without removing anything.
        this.removeSpanViewPanel.setOnClickListener(view -> this.removeSpanViewPanel.setVisibility(GONE));

    }

    public void setTextSelectableViewListener(TextSelectableViewListener textSelectableViewListener) {
        this.textSelectableViewListener = textSelectableViewListener;
    }

    private void onNoteClick(TextSpan span) {
        if (this.textSelectableViewListener != null) {
            this.textSelectableViewListener.onNoteClick(baseModel, span);
        }
    }

    private void removeSpan(TextSpan span) {
        // With no listener, nothing is removed and the panel stays open.
        if (this.textSelectableViewListener == null) {
            return;
        }
        this.textSelectableViewListener.onRemoveSpan(span);
        // The span is removed from both lists, so it is gone whether or not the copy holds a
        // separate list.
        baseModel.getTextSpanList().remove(span);
        model.getTextSpanList().remove(span);
        // The view is redrawn from the copy so the removed span disappears at once.
        textPageViewHolder.updateView(model, false);
        removeSpanViewPanel.setVisibility(GONE);
    }

    public boolean isSelect() {
        // The range must be non-empty and end past 0: start 3, end 3 gives false; start 0, end 5
        // gives true; start 5, end 0 gives false.
        return startPosition != endPosition && endPosition > 0;
    }

    /**
     * Must run before any span tap, since removeSpan and onNoteClick use baseModel and model.
     */
    public void setModel(Text model) {
        this.baseModel = model;
        this.model = new Text();
        this.model.setId(model.getId());
        this.model.setChapter_id(model.getChapter_id());
        this.model.setChapter_num(model.getChapter_num());
        this.model.setPosition(model.getPosition());
        this.model.setText(model.getText());
        this.model.setRank(model.getRank());
        this.model.setHead(model.getHead());
        this.model.setNtext(model.getNtext());
        this.model.setTextSpanList(model.getTextSpanList());
        this.textPageViewHolder.updateView(this.model, false);
    }

    public void setSelectableListener(SelectableListener selectableListener) {
        this.selectableListener = selectableListener;
        // The new listener is told the current state at once, so it starts in sync.
        if (this.selectableListener != null) {
            this.selectableListener.onSelect(isSelect());
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    @FunctionalInterface
    public interface SelectableListener {
        void onSelect(boolean selected);
    }

    public interface TextSelectableViewListener {
        /**
         * baseText is the Text passed to setModel, not the rendered copy.
         */
        void onNoteClick(Text baseText, TextSpan noteTextSpan);

        void onRemoveSpan(TextSpan span);
    }

}
