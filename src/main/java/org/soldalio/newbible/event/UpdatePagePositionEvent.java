/*
 * On receipt, PageFragment scrolls again to the verse position stored in BackStackService.
 */
package org.soldalio.newbible.event;

public class UpdatePagePositionEvent {
    private final boolean value;

    public UpdatePagePositionEvent(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }
}
