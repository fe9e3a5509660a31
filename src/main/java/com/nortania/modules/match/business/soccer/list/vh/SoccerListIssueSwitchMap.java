/*
 * Maps MatchIssue ordinals to case numbers, JC to 1 and ZC to 2; BD, ALL and FOLLOW read 0.
 */
package com.nortania.modules.match.business.soccer.list.vh;

import com.nortania.modules.match.business.soccer.model.MatchIssue;

// Case indexes for switches over MatchIssue.
public final class SoccerListIssueSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[MatchIssue.values().length];

    static {
        $EnumSwitchMapping$0[MatchIssue.JC.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchIssue.ZC.ordinal()] = 2;
    }
}
