/*
 * Orders plan months by their time, earliest first. Long.compare avoids the overflow that a
 * subtraction cast to int could give.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.DailyPlanMonth;

public class DailyPlanMonthComparator implements Comparator<DailyPlanMonth> {
    @Override
    public int compare(DailyPlanMonth a, DailyPlanMonth b) {
        return Long.compare(a.getTime(), b.getTime());
    }
}
