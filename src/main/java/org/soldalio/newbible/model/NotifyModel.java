/*
 * Mutable pair of a notification time and an on/off switch, both changed in place by the setters.
 */
package org.soldalio.newbible.model;

public class NotifyModel {
    /** Time of day in ms. */
    private long notifyTime;
    /**
     * True when the notification is switched on; notifyTime is kept either way.
     */
    private boolean notify;

    public NotifyModel(long notifyTime, boolean notify) {
        this.notifyTime = notifyTime;
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
