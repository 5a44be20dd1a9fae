/*
 * Names a page; only that PageFragment clears its read-aloud highlight.
 */
package org.soldalio.newbible.event;

public class SoundStopPageEvent {
    private final int page;

    public SoundStopPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
