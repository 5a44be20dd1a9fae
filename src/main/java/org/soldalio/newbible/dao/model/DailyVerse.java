/*
 * Plain entity for one DAILY_VERSE row, stored by DailyVerseDao. id is the table key and stays
 * null until the row is inserted. text_id and date are primitives and so are always written, while
 * title, text and chapter may be null and are then stored as NULL.
 */
package org.soldalio.newbible.dao.model;

public class DailyVerse {

    private Long id;
    private long text_id;
    private String title;
    private String text;
    private String chapter;
    private long date;

    public DailyVerse() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getText_id() { return text_id; }
    public void setText_id(long text_id) { this.text_id = text_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getChapter() { return chapter; }
    public void setChapter(String chapter) { this.chapter = chapter; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
}
