/*
 * Immutable description of a reading plan mode: an id, a number of days, a display name and one
 * PlanModeColor constant, all set once in the constructor.
 */
package org.soldalio.newbible.model;

public class PlanMode {
    private final int id;
    private final int dayCount;
    private final String name;
    private final PlanModeColor color;

    public PlanMode(int id, int dayCount, String name, PlanModeColor color) {
        this.id = id;
        this.dayCount = dayCount;
        this.name = name;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getNameString() {
        return name;
    }

    public PlanModeColor getColor() {
        return color;
    }
}
