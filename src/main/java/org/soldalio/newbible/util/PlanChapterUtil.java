/*
 * Computes layout sizes for a grid of reading-plan day buttons from dimension resources read
 * through ScreenUtil: how many buttons fit on a line, how many lines are needed, and fixed header,
 * margin and button heights.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import la.bible.catholique.en.francais.R;

public class PlanChapterUtil {

    private PlanChapterUtil() {
    }

    /**
     * Each item takes the button width plus an xsmall indent on each side. The usable width is the
     * screen width minus the medium indent and day margin on both sides, and integer division
     * drops any partial item. For example, a 1080 px screen with 48 px side margins leaves 984 px,
     * which fits 8 items of 120 px.
     */
    public static int getLineItemCount(Context context) {
        if (context == null) {
            return 0;
        }
        int itemFullWidth = ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_width) +
                ScreenUtil.getInstance().getPixelSize(R.dimen.indent_xsmall) * 2;
        int fullMargin = ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium) +
                ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_day_margin);
        return (ScreenUtil.getInstance().getScreenWidth() - fullMargin * 2) / itemFullWidth;
    }

    /**
     * This is ceiling division: 30 items at 8 per line gives 3 with remainder 6, so 4 lines. It
     * returns 0 when no item fits, avoiding division by zero.
     */
    public static int getLineCount(Context context, int itemCount) {
        int itemsInLineCount = getLineItemCount(context);
        if (itemsInLineCount == 0) {
            return 0;
        }
        if (itemCount % itemsInLineCount > 0) {
            return itemCount / itemsInLineCount + 1;
        } else {
            return itemCount / itemsInLineCount;
        }

    }

    /**
     * The header is four mlarge indents tall.
     */
    public static int getHeaderHeight() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_mlarge) * 4;
    }

    public static int getBottomMargin() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium);
    }

    public static int getButtonHeight() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_height);
    }
}
