/*
 * Three plan colors, each carrying the color resource id that getColorRes returns.
 */
package org.soldalio.newbible.model;

import la.bible.catholique.en.francais.R;

public enum PlanModeColor {
    COLOR_1(R.color.daily_reading_mode_color_1),
    COLOR_2(R.color.daily_reading_mode_color_2),
    COLOR_3(R.color.daily_reading_mode_color_3);

    private final int colorRes;

    PlanModeColor(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
