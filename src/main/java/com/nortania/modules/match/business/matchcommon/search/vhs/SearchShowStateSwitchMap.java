/*
 * Maps SoccerShowState ordinals to case numbers: SHOW_STATE_EXCEPTION 1, SHOW_STATE_OVER 2,
 * SHOW_STATE_PLAYING 3, SHOW_STATE_NO_START 4; any state not listed reads 0.
 */
package com.nortania.modules.match.business.matchcommon.search.vhs;

import com.nortania.modules.match.business.soccer.model.SoccerShowState;

// Case indexes for switches over SoccerShowState.
public final class SearchShowStateSwitchMap {
    /**
     * One slot per SoccerShowState constant, indexed by ordinal.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SoccerShowState.values().length];

    static {
        $EnumSwitchMapping$0[SoccerShowState.SHOW_STATE_EXCEPTION.ordinal()] = 1;
        $EnumSwitchMapping$0[SoccerShowState.SHOW_STATE_OVER.ordinal()] = 2;
        $EnumSwitchMapping$0[SoccerShowState.SHOW_STATE_PLAYING.ordinal()] = 3;
        $EnumSwitchMapping$0[SoccerShowState.SHOW_STATE_NO_START.ordinal()] = 4;
    }
}
