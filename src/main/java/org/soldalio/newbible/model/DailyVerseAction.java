package org.soldalio.newbible.model;

public enum DailyVerseAction {
    SHARE, COPY, EDIT, UPDATE, DELETE,
    /** From the list header: the notification switch or its time was tapped. */
    NOTIFY
}
