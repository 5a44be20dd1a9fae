/*
 * Immutable pair of a Chapter and a count, both fixed at construction, with no other logic.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A book with the number of its marks.
 */
public class ChapterViewModel {
    private final Chapter chapter;
    private final int count;

    public ChapterViewModel(Chapter chapter, int count) {
        this.chapter = chapter;
        this.count = count;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getCount() {
        return count;
    }
}
