package org.soldalio.newbible.model;

/**
 * The chapters read of all the chapters of a statistics page.
 */
public class StatisticsHeaderModel {
    private final int readCount;
    private final int count;

    public StatisticsHeaderModel(int readCount, int count) {
        this.readCount = readCount;
        this.count = count;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getCount() {
        return count;
    }

    /**
     * Rounded to one decimal, e.g. 42.5.
     */
    public double getPercentCount() {
        return count == 0 ? 0 : Math.round(readCount * 1000.0 / count) / 10.0;
    }
}
