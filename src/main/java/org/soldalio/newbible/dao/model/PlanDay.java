/*
 * Holds one PLAN_DAY row: the owning plan's id, a day number that orders a plan's days, and a read
 * flag. Plan.getPlanDays loads these through PlanDayDao.
 */
package org.soldalio.newbible.dao.model;

public class PlanDay {

    private Long id;
    private long plan_id;
    private int day;
    private boolean readed;

    public PlanDay() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getPlan_id() { return plan_id; }
    public void setPlan_id(long plan_id) { this.plan_id = plan_id; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public boolean getReaded() { return readed; }
    public void setReaded(boolean readed) { this.readed = readed; }
}
