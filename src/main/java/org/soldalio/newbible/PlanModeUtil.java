/*
 * Gives a fixed lookup of plan modes keyed by plan id, filled once by a static initializer.
 */
package org.soldalio.newbible;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.PlanModeColor;

public class PlanModeUtil {

    private static final Map<Integer,PlanMode> plansMode = new HashMap<>();

    private PlanModeUtil() {}

    static {
        // Each key equals the PlanMode's first argument; for example, key 3 maps to the mode built
        // with 90 and the label "90 J.".
        plansMode.put(1, new PlanMode(1, 365, "1 An", PlanModeColor.COLOR_1));
        plansMode.put(2, new PlanMode(2, 180, "180 J.", PlanModeColor.COLOR_2));
        plansMode.put(3, new PlanMode(3, 90, "90 J.", PlanModeColor.COLOR_3));
    }

    /**
     * Returns the shared map itself, so a change made by one caller is seen by every other caller.
     */
    public static Map<Integer, PlanMode> getPlansMode() {
        return plansMode;
    }
}
