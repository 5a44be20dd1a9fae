/*
 * Holds one PLAN_CHAPTER_DAY row, read and written by PlanChapterDayDao: a plan day id, a chapter
 * id and number, and a read flag.
 */
package org.soldalio.newbible.dao.model;

public class PlanChapterDay {

    private Long id;
    private long plan_day_id;
    private long chapter_id;
    private int chapter_num;
    /**
     * Stored as INTEGER 1 or 0 by PlanChapterDayDao and restored as true for any nonzero value.
     */
    private boolean readed;

    public PlanChapterDay() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getPlan_day_id() { return plan_day_id; }
    public void setPlan_day_id(long plan_day_id) { this.plan_day_id = plan_day_id; }
    public long getChapter_id() { return chapter_id; }
    public void setChapter_id(long chapter_id) { this.chapter_id = chapter_id; }
    public int getChapter_num() { return chapter_num; }
    public void setChapter_num(int chapter_num) { this.chapter_num = chapter_num; }
    public boolean getReaded() { return readed; }
    public void setReaded(boolean readed) { this.readed = readed; }
}
