/*
 * Plain entity for one NOTE row, stored by NoteDao. id is null until insert, title and text may be
 * null, and date_create is always written.
 */
package org.soldalio.newbible.dao.model;

public class Note {

    private Long id;
    private String title;
    private String text;
    private long date_create;

    public Note() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public long getDate_create() { return date_create; }
    public void setDate_create(long date_create) { this.date_create = date_create; }
}
