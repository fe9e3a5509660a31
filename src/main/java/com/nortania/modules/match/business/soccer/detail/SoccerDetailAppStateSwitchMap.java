/*
 * Maps GlobalAppState ordinals to case numbers, BACKGROUND to 1 and FOREGROUND to 2; any other
 * state reads 0.
 */
package com.nortania.modules.match.business.soccer.detail;

import com.nortania.core.component.activity.GlobalAppState;

// Case indexes for switches over GlobalAppState.
public final class SoccerDetailAppStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[GlobalAppState.values().length];

    static {
        $EnumSwitchMapping$0[GlobalAppState.BACKGROUND.ordinal()] = 1;
        $EnumSwitchMapping$0[GlobalAppState.FOREGROUND.ordinal()] = 2;
    }
}
