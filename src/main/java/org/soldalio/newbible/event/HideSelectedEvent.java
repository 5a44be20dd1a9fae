/*
 * Names a page; PageFragment clears its selection only when the page matches.
 */
package org.soldalio.newbible.event;

public class HideSelectedEvent {
    private final int page;

    public HideSelectedEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
