/*
 * Holds four separate case-number tables, two over MatchIssue and two over SoccerShowState, each
 * indexed by a constant's ordinal and filled once in the static block; unset slots read 0. A
 * number has meaning only within its own table.
 */
package com.nortania.modules.match.business.soccer.list.vh;

import com.nortania.modules.match.business.soccer.model.MatchIssue;
import com.nortania.modules.match.business.soccer.model.SoccerShowState;

// Case indexes for switches over MatchIssue and SoccerShowState.
public final class SoccerListSwitchMaps {
    public static final int[] $EnumSwitchMapping$0 = new int[MatchIssue.values().length];
    public static final int[] $EnumSwitchMapping$1 = new int[SoccerShowState.values().length];
    /**
     * Same entries as table 1, OVER 1 and PLAYING 2; other states such as SHOW_STATE_NO_START read
     * 0.
     */
    public static final int[] $EnumSwitchMapping$2 = new int[SoccerShowState.values().length];
    /**
     * Same five MatchIssue constants as table 0, but BD and ZC swap: here BD is 2 and ZC is 3.
     */
    public static final int[] $EnumSwitchMapping$3 = new int[MatchIssue.values().length];

    static {
        $EnumSwitchMapping$0[MatchIssue.JC.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchIssue.ZC.ordinal()] = 2;
        $EnumSwitchMapping$0[MatchIssue.BD.ordinal()] = 3;
        $EnumSwitchMapping$0[MatchIssue.ALL.ordinal()] = 4;
        $EnumSwitchMapping$0[MatchIssue.FOLLOW.ordinal()] = 5;

        $EnumSwitchMapping$1[SoccerShowState.SHOW_STATE_OVER.ordinal()] = 1;
        $EnumSwitchMapping$1[SoccerShowState.SHOW_STATE_PLAYING.ordinal()] = 2;

        $EnumSwitchMapping$2[SoccerShowState.SHOW_STATE_OVER.ordinal()] = 1;
        $EnumSwitchMapping$2[SoccerShowState.SHOW_STATE_PLAYING.ordinal()] = 2;

        $EnumSwitchMapping$3[MatchIssue.JC.ordinal()] = 1;
        $EnumSwitchMapping$3[MatchIssue.BD.ordinal()] = 2;
        $EnumSwitchMapping$3[MatchIssue.ZC.ordinal()] = 3;
        $EnumSwitchMapping$3[MatchIssue.ALL.ordinal()] = 4;
        $EnumSwitchMapping$3[MatchIssue.FOLLOW.ordinal()] = 5;
    }
}
