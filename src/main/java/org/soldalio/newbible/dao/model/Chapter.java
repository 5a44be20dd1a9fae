/*
 * Plain entity for one CHAPTER row, written and read by ChapterDao; id stays null until the row is
 * inserted, when the DAO copies the new row id into it.
 */
package org.soldalio.newbible.dao.model;

public class Chapter {

    private Long id;
    private String title;
    private int num;
    private int mode;

    public Chapter() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
}
