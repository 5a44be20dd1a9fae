/*
 * Holds one span tied by text_id to a Text, with start and end positions, an optional string, a
 * folder id and a date. The int textSpanType also serves as an index into ActionType's constants,
 * which getActionType resolves.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;

public class TextSpan {

    private Long id;
    private long text_id;
    private int textSpanType;
    private int start_position;
    private int end_position;
    private String text;
    private long folder_id;
    private long date;

    public TextSpan() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getText_id() { return text_id; }
    public void setText_id(long text_id) { this.text_id = text_id; }
    public int getTextSpanType() { return textSpanType; }
    public void setTextSpanType(int textSpanType) { this.textSpanType = textSpanType; }
    public int getStart_position() { return start_position; }
    public void setStart_position(int start_position) { this.start_position = start_position; }
    public int getEnd_position() { return end_position; }
    public void setEnd_position(int end_position) { this.end_position = end_position; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public long getFolder_id() { return folder_id; }
    public void setFolder_id(long folder_id) { this.folder_id = folder_id; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }

    /**
     * Follows ActionType's declaration order, so 0 gives the first constant; a negative value, or
     * one not below values().length, throws ArrayIndexOutOfBoundsException.
     */
    public ActionType getActionType() { return ActionType.values()[textSpanType]; }
}
