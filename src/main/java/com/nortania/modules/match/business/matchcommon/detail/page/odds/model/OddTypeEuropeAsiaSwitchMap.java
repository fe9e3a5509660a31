/*
 * Lookup table from OddType ordinal to switch case number: ODD_TYPE_EUROPE reads 1, ODD_TYPE_ASIA
 * reads 2, and any other constant reads the default 0.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model;

// Case indexes for switches over OddType.
public final class OddTypeEuropeAsiaSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[OddType.values().length];

    static {
        $EnumSwitchMapping$0[OddType.ODD_TYPE_EUROPE.ordinal()] = 1;
        $EnumSwitchMapping$0[OddType.ODD_TYPE_ASIA.ordinal()] = 2;
    }
}
