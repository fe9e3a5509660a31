/*
 * Lookup table from OddType ordinal to case numbers 1 through 4, in the order ODD_TYPE_EUROPE,
 * ODD_TYPE_ASIA, ODD_TYPE_KAI_LI, ODD_TYPE_BALL; any constant not set here reads 0.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp;

import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType;

// Case indexes for switches over OddType.
public final class OddTypeMvpSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[OddType.values().length];

    static {
        $EnumSwitchMapping$0[OddType.ODD_TYPE_EUROPE.ordinal()] = 1;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_ASIA.ordinal()] = 2;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_KAI_LI.ordinal()] = 3;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_BALL.ordinal()] = 4;
    }
}
