/*
 * Reports the paragraph now read aloud and its page. The PageFragment for that page highlights and
 * scrolls to the verse whose position equals paragraphNum, and the other pages clear their
 * highlight.
 */
package org.soldalio.newbible.event;

public class SoundNextVerseEvent {
    private final int paragraphNum;
    private final int page;
    private final boolean pageChanged;

    public SoundNextVerseEvent(int paragraphNum, int page, boolean pageChanged) {
        this.paragraphNum = paragraphNum;
        this.page = page;
        this.pageChanged = pageChanged;
    }

    public int getParagraphNum() {
        return paragraphNum;
    }

    public int getPage() {
        return page;
    }

    public boolean isPageChanged() {
        return pageChanged;
    }
}
