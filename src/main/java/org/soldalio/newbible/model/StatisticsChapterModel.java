package org.soldalio.newbible.model;

/**
 * One book of the statistics: its chapter count and how many of them were read.
 */
public class StatisticsChapterModel {
    private final long chapterId;
    private final String title;
    private final int count;
    private int readCount;

    public StatisticsChapterModel(long chapterId, String title, int count) {
        this.chapterId = chapterId;
        this.title = title;
        this.count = count;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
