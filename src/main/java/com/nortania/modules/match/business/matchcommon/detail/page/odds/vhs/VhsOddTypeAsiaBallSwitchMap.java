/*
 * Lookup table from OddType ordinal to case numbers: ODD_TYPE_EUROPE is 1, ODD_TYPE_ASIA is 2 and
 * ODD_TYPE_BALL is 3, while ODD_TYPE_KAI_LI keeps the default 0.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs;

import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType;

// Case indexes for switches over OddType.
public final class VhsOddTypeAsiaBallSwitchMap {
    /**
     * Sized by OddType.values(), so any constant's ordinal is an in-bounds index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OddType.values().length];

    static {
        $EnumSwitchMapping$0[OddType.ODD_TYPE_EUROPE.ordinal()] = 1;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_ASIA.ordinal()] = 2;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_BALL.ordinal()] = 3;
    }
}
