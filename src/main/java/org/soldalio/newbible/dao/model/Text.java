/*
 * Holds one TEXT row of a chapter: its text strings, a heading, a note, a nullable highlight
 * value, and a date and folder id for each of note, bookmark, underline and highlight. TextDao
 * reads and writes every field except textSpanList, which is filled only by setTextSpanList and
 * has no column in the TEXT table.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

public class Text {

    private Long id;
    private long chapter_id;
    private int chapter_num;
    private int position;
    private int rank;
    private String text;
    private String head;
    private String ntext;
    private String note;
    /**
     * The long date and folder-id fields map to NOT NULL columns, so an unset one is stored as 0,
     * not NULL.
     */
    private long note_folder_id;
    private long note_date;
    private long bookmark_date;
    private long bookmark_folder_id;
    private long underline_date;
    private long underline_folder_id;
    /**
     * The only nullable number: null means no HIGHLIGHT value is stored, which a primitive could
     * not express.
     */
    private Integer highlight;
    private long highlight_date;
    private long highlight_folder_id;
    /**
     * Has no column in TextDao; a Text built by TextDao.readEntity(cursor, offset) starts with
     * this null until setTextSpanList is called.
     */
    private List<TextSpan> textSpanList;

    public Text() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getChapter_id() { return chapter_id; }
    public void setChapter_id(long chapter_id) { this.chapter_id = chapter_id; }
    public int getChapter_num() { return chapter_num; }
    public void setChapter_num(int chapter_num) { this.chapter_num = chapter_num; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getNtext() { return ntext; }
    public void setNtext(String ntext) { this.ntext = ntext; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public long getNote_folder_id() { return note_folder_id; }
    public void setNote_folder_id(long note_folder_id) { this.note_folder_id = note_folder_id; }
    public long getNote_date() { return note_date; }
    public void setNote_date(long note_date) { this.note_date = note_date; }
    public long getBookmark_date() { return bookmark_date; }
    public void setBookmark_date(long bookmark_date) { this.bookmark_date = bookmark_date; }
    public long getBookmark_folder_id() { return bookmark_folder_id; }
    public void setBookmark_folder_id(long bookmark_folder_id) { this.bookmark_folder_id = bookmark_folder_id; }
    public long getUnderline_date() { return underline_date; }
    public void setUnderline_date(long underline_date) { this.underline_date = underline_date; }
    public long getUnderline_folder_id() { return underline_folder_id; }
    public void setUnderline_folder_id(long underline_folder_id) { this.underline_folder_id = underline_folder_id; }
    public Integer getHighlight() { return highlight; }
    public void setHighlight(Integer highlight) { this.highlight = highlight; }
    public long getHighlight_date() { return highlight_date; }
    public void setHighlight_date(long highlight_date) { this.highlight_date = highlight_date; }
    public long getHighlight_folder_id() { return highlight_folder_id; }
    public void setHighlight_folder_id(long highlight_folder_id) { this.highlight_folder_id = highlight_folder_id; }

    /**
     * True only for a non-empty note: null and "" both give false, while a note of only spaces
     * gives true.
     */
    public boolean isNote() { return note != null && !note.isEmpty(); }
    public List<TextSpan> getTextSpanList() { return textSpanList; }
    public void setTextSpanList(List<TextSpan> textSpanList) { this.textSpanList = textSpanList; }
}
