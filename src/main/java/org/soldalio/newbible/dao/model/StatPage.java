/*
 * Holds one STAT_PAGE row stored by StatPageDao: a chapter id, a chapter number and a date value,
 * all required columns, plus the rowid key.
 */
package org.soldalio.newbible.dao.model;

public class StatPage {

    private Long id;
    private long chapter_id;
    private int chapter_num;
    private long date;

    public StatPage() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getChapter_id() { return chapter_id; }
    public void setChapter_id(long chapter_id) { this.chapter_id = chapter_id; }
    public int getChapter_num() { return chapter_num; }
    public void setChapter_num(int chapter_num) { this.chapter_num = chapter_num; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
}
