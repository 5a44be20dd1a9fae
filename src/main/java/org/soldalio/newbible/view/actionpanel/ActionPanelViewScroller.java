/*
 * Builds the horizontal action bar from a layout plus one circle per ActionColor, keeps the verses
 * given to show, and turns each tap into a database change through TextDBService before forwarding
 * it to the listener set with setActionPanelListener. Whole-verse marks toggle on all selected
 * verses; in part mode a tap opens TextSelectableDialog on the first verse and saves a TextSpan
 * for the chosen range. Note dialogs call back into this panel through its ActionPanelListener
 * methods, which write first and forward second. The panel starts hidden, and close hides it and
 * tells the listener.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.TextSelectableDialog;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;

/**
 * The action panel under the selected verses: bookmark, underline, note, a mark on a part of the
 * verse ("Partie", then underline, note or a colour), the 10 colours, clear, copy and share. It
 * writes the marks and passes each action on to its listener.
 */
public class ActionPanelViewScroller extends HorizontalScrollView implements ActionPanelListener {
    private final View partView;
    /**
     * The verses shown with the panel; copy, share and every mark act on this list.
     */
    private List<Text> texts = new ArrayList<>();
    /**
     * True while the part button is on; the mark buttons then act on a range of the first verse
     * instead of on whole verses.
     */
    private boolean partMode;
    /**
     * May stay null; every forward checks it.
     */
    private ActionPanelListener listener;

    public ActionPanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.panel_action, this);
        partView = findViewById(R.id.partActionView);
        findViewById(R.id.bookmarkActionView).setOnClickListener(v -> onMark(ActionType.BOOKMARK, null));
        findViewById(R.id.underlineActionView).setOnClickListener(v -> onMark(ActionType.UNDERLINE, null));
        findViewById(R.id.noteActionView).setOnClickListener(v -> onMark(ActionType.NOTE, null));
        partView.setOnClickListener(v -> setPartMode(!partMode));
        findViewById(R.id.clearActionView).setOnClickListener(v -> {
            // Writes and forwards the clear, then close also hides the panel and sends
            // onActionHide.
            onActionClearType(null);
            close();
        });
        findViewById(R.id.copyActionView).setOnClickListener(v -> onCopy());
        findViewById(R.id.shareActionView).setOnClickListener(v -> {
            EmailUtils.sentShare(getContext(), null, getContext().getString(R.string.app_name), ShareTextUtil.prepareText(texts));
            close();
        });
        findViewById(R.id.closeActionView).setOnClickListener(v -> close());
        ViewGroup colorsLayout = findViewById(R.id.colorsLayout);
        int size = getResources().getDimensionPixelSize(R.dimen.indent_xlarge);
        for (ColorUtil.ActionColor color : ColorUtil.ActionColor.values()) {
            View colorView = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            colorView.setBackground(circle);
            ColorUtil.prepareColorViewByPosition(colorView, color.ordinal());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            colorsLayout.addView(colorView, params);
            // The colour's ordinal is its index, passed on as the Integer compared with and stored
            // as the verse highlight.
            colorView.setOnClickListener(v -> onMark(ActionType.COLOR, color.ordinal()));
        }
        // Stays hidden until show is called.
        setVisibility(GONE);
    }

    public void setActionPanelListener(ActionPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the panel for these verses (the page's selection, in verse order).
     */
    public void show(List<Text> selected) {
        // A copy, so later changes to the caller's list don't change what the panel acts on.
        texts = new ArrayList<>(selected);
        setPartMode(false);
        boolean day = Settings.getInstance().isDayMode();
        setBackgroundResource(day ? R.color.window_background : R.color.toolbar_color_n);
        ColorUtil.getInstance().prepareTextMode(this, day ? R.color.content_button_text : R.color.content_button_text_n);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @StringRes
    public static int getSpanRemoveText(int textSpanType) {
        if (textSpanType == ActionType.NOTE.ordinal()) {
            return R.string.action_remove_note;
        }
        return textSpanType == ActionType.UNDERLINE.ordinal() ? R.string.action_remove_underline : R.string.action_remove_color;
    }

    private void setPartMode(boolean partMode) {
        this.partMode = partMode;
        partView.setAlpha(partMode ? 1f : 0.5f);
    }

    private void close() {
        hide();
        if (listener != null) {
            listener.onActionHide();
        }
    }

    private void onCopy() {
        ShareTextUtil.copy(getContext(), ShareTextUtil.prepareText(texts));
        close();
    }

    /**
     * A mark on the whole verses (removed when every selected verse has it already), or, in part
     * mode, on the range chosen in TextSelectableDialog of the first selected verse.
     */
    private void onMark(ActionType type, Integer color) {
        // With nothing selected, every mark button does nothing.
        if (texts.isEmpty()) {
            return;
        }
        if (partMode) {
            selectPart(type, color);
            return;
        }
        if (type == ActionType.NOTE) {
            // Opens the note editor on the first verse with range 0..0; a later onActionAddNote
            // with start == end writes the note to every selected verse.
            NoteDialog.show(getContext(), 0, texts.get(0), this, 0, 0);
            return;
        }
        // all stays true only if each verse already has this mark: a bookmark or underline date
        // above 0, or a highlight equal to the tapped colour.
        boolean all = true;
        for (Text text : texts) {
            all &= type == ActionType.BOOKMARK ? text.getBookmark_date() > 0
                    : type == ActionType.UNDERLINE ? text.getUnderline_date() > 0 : color.equals(text.getHighlight());
        }
        long folderId = Settings.getInstance().getLastFolder();
        for (Text text : texts) {
            // The value passed is null to remove, the colour index for COLOR, or Boolean.TRUE
            // otherwise; with two verses of which one is bookmarked, all is false and both get
            // bookmarked, and a second tap removes both.
            getService().setMark(text, type, all ? null : color != null ? color : Boolean.TRUE, folderId);
        }
        onActionType(type);
    }

    private void selectPart(ActionType type, Integer color) {
        // Only the first selected verse can take a part mark.
        Text text = texts.get(0);
        TextSelectableDialog.show(getContext(), text, new TextSelectableDialog.TextSelectableListener() {
            @Override
            public void onSelectableComplete(int start, int end) {
                if (type == ActionType.NOTE) {
                    // A ranged note reaches onActionAddNote with start != end and becomes a span
                    // on the verse at that position.
                    NoteDialog.show(getContext(), 0, null, ActionPanelViewScroller.this, start, end);
                } else {
                    // Spans other than colour carry no text; a colour span carries its index as a
                    // string, e.g. "3".
                    addSpan(text, type, color == null ? null : color.toString(), Settings.getInstance().getLastFolder(), start, end);
                }
            }

            @Override
            public void onRemoveSpan(TextSpan span) {
                ActionPanelViewScroller.this.onRemoveSpan(span);
            }

            @Override
            public void onNoteClick(Text text, TextSpan span) {
                NoteDialog.show(getContext(), 0, span, ActionPanelViewScroller.this);
            }
        });
    }

    /**
     * A COLOR span keeps its colour index in its text, a NOTE span its note.
     */
    private void addSpan(Text text, ActionType type, String spanText, long folderId, int start, int end) {
        TextSpan span = new TextSpan();
        span.setText_id(text.getId());
        span.setTextSpanType(type.ordinal());
        // The range is stored ordered, so a selection reported as 12..5 is saved as 5..12.
        span.setStart_position(Math.min(start, end));
        span.setEnd_position(Math.max(start, end));
        span.setText(spanText);
        span.setFolder_id(folderId);
        getService().saveSpan(span);
        // Added to the verse in memory as well, so the loaded verse matches the database.
        text.getTextSpanList().add(span);
        onActionType(type);
    }

    @Override
    public void onActionAddNote(int position, String noteText, long folderId, int start, int end) {
        // A ranged note becomes a span and reaches the listener only as onActionType(NOTE),
        // through addSpan.
        if (start != end) {
            addSpan(texts.get(position), ActionType.NOTE, noteText, folderId, start, end);
            return;
        }
        for (Text text : texts) {
            // A whole-verse note goes on every selected verse, whatever position is.
            getService().setMark(text, ActionType.NOTE, noteText, folderId);
        }
        if (listener != null) {
            listener.onActionAddNote(position, noteText, folderId, start, end);
        }
    }

    @Override
    public void onActionClearType(ActionType actionType) {
        for (Text text : texts) {
            // Each selected verse is cleared before the listener hears of it.
            getService().clearType(text, actionType);
        }
        if (listener != null) {
            listener.onActionClearType(actionType);
        }
    }

    @Override
    public void onActionSaveSpanNote(int position, TextSpan textSpan) {
        getService().saveSpan(textSpan);
        if (listener != null) {
            listener.onActionSaveSpanNote(position, textSpan);
        }
    }

    @Override
    public void onRemoveSpan(TextSpan textSpan) {
        // The span is deleted from the database and from each selected verse's span list;
        // List.remove matches it by equals.
        getService().deleteSpan(textSpan);
        for (Text text : texts) {
            text.getTextSpanList().remove(textSpan);
        }
        if (listener != null) {
            listener.onRemoveSpan(textSpan);
        }
    }

    @Override
    public void onActionType(ActionType actionType) {
        if (listener != null) {
            listener.onActionType(actionType);
        }
    }

    @Override
    public void onActionHide() {
        // Routed through close, which hides the panel before telling the listener.
        close();
    }

    private TextDBService getService() {
        // Looked up on every call rather than kept in a field.
        return DaoServiceFactory.getInstance().getService(TextDBService.class);
    }
}
