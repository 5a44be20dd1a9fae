/*
 * Wraps one favorite mark and answers its folder and date from whichever record holds them. For a
 * part mark that is the span; otherwise it is the verse's column for the mark's kind.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;

/**
 * One mark of the favorites: a whole-verse mark (actionType) or a mark on a part (textSpan, with
 * a null actionType).
 */
public class TextViewModel {
    private final Text text;
    private final ActionType actionType;
    private final TextSpan textSpan;

    public TextViewModel(Text text, ActionType actionType, TextSpan textSpan) {
        this.text = text;
        this.actionType = actionType;
        this.textSpan = textSpan;
    }

    public Text getText() {
        return text;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public TextSpan getTextSpan() {
        return textSpan;
    }

    /**
     * When actionType is null, the span must be non-null, or this throws a NullPointerException.
     */
    public long getFolderId() {
        if (actionType == null) {
            return textSpan.getFolder_id();
        }
        switch (actionType) {
            case BOOKMARK:
                return text.getBookmark_folder_id();
            case NOTE:
                return text.getNote_folder_id();
            case UNDERLINE:
                return text.getUnderline_folder_id();
            // COLOR reaches the default branch, so a COLOR mark reads the highlight columns. For
            // example, actionType COLOR with a highlight folder of 4 on the text returns 4.
            default:
                return text.getHighlight_folder_id();
        }
    }

    /**
     * Uses the same choice of source as getFolderId and returns the matching date column.
     */
    public long getDate() {
        if (actionType == null) {
            return textSpan.getDate();
        }
        switch (actionType) {
            case BOOKMARK:
                return text.getBookmark_date();
            case NOTE:
                return text.getNote_date();
            case UNDERLINE:
                return text.getUnderline_date();
            default:
                return text.getHighlight_date();
        }
    }
}
