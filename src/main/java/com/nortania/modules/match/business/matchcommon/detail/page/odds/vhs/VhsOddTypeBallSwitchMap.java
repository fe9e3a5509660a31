/*
 * Maps OddType ordinals to case numbers 1, 2 and 3 for ODD_TYPE_EUROPE, ODD_TYPE_ASIA and
 * ODD_TYPE_BALL; ODD_TYPE_KAI_LI is left at 0.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs;

import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType;

// Case indexes for switches over OddType.
public final class VhsOddTypeBallSwitchMap {
    /**
     * One slot per OddType constant, so every ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OddType.values().length];

    static {
        $EnumSwitchMapping$0[OddType.ODD_TYPE_EUROPE.ordinal()] = 1;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_ASIA.ordinal()] = 2;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_BALL.ordinal()] = 3;
    }
}
