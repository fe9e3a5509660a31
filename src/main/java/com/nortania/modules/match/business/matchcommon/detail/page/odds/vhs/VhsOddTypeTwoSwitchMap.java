/*
 * Maps OddType ordinals to case numbers, ODD_TYPE_EUROPE to 1 and ODD_TYPE_ASIA to 2;
 * ODD_TYPE_KAI_LI and ODD_TYPE_BALL stay 0.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs;

import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType;

// Case indexes for switches over OddType.
public final class VhsOddTypeTwoSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[OddType.values().length];

    static {
        $EnumSwitchMapping$0[OddType.ODD_TYPE_EUROPE.ordinal()] = 1;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_ASIA.ordinal()] = 2;
    }
}
