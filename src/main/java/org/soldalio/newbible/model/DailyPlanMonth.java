/*
 * Mutable holder for one month of plan days, shaped for the expandable list library through
 * Parent.
 */
package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * One month of a plan; its days are the children of the expandable list.
 */
public class DailyPlanMonth implements Parent<PlanDay> {
    private String name;
    /**
     * The sort key of DailyPlanMonthComparator, which orders months by it.
     */
    private long time;
    private List<PlanDay> planDays;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays;
    }

    @Override
    public List<PlanDay> getChildList() {
        // Null until setPlanDays is called.
        return planDays;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every month starts collapsed.
        return false;
    }
}
