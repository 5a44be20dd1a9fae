/*
 * The newly current page; the other pages drop their selection and hide the hint.
 */
package org.soldalio.newbible.event;

public class OnPageChangeEvent {
    private final int page;

    public OnPageChangeEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
