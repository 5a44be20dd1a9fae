/*
 * Carries one plan row (id, title, mode id, start date) and lazily loads its PlanDay rows through
 * the session that PlanDao.attachEntity injects. The loaded list is cached until resetPlanDays
 * clears it, and the next getPlanDays call then queries again.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.model.PlanMode;

public class Plan {

    private Long id;
    private String title;
    private int mode_id;
    private long start_date;
    private List<PlanDay> planDays;
    private transient AbstractDaoSession daoSession;

    public Plan() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getMode_id() { return mode_id; }
    public void setMode_id(int mode_id) { this.mode_id = mode_id; }
    public long getStart_date() { return start_date; }
    public void setStart_date(long start_date) { this.start_date = start_date; }

    public void __setDaoSession(AbstractDaoSession daoSession) { this.daoSession = daoSession; }
    public PlanMode getPlanMode() { return PlanModeUtil.getPlansMode().get(mode_id); }

    public List<PlanDay> getPlanDays() {
        // Queries only when nothing is cached, a session was attached and the row has an id;
        // otherwise the cached value, possibly null, is returned.
        if (planDays == null && daoSession != null && id != null) {
            List<PlanDay> planDaysNew = ((PlanDayDao) daoSession.getDao(PlanDay.class))._queryPlan_PlanDays(id);
            // The query runs outside the lock; if another thread stored a list first, that list is
            // kept and this one dropped.
            synchronized (this) {
                if (planDays == null) { planDays = planDaysNew; }
            }
        }
        return planDays;
    }

    public synchronized void resetPlanDays() { planDays = null; }
}
