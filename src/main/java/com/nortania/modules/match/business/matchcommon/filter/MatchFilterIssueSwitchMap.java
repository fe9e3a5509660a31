/*
 * Maps MatchIssue ordinals to case numbers FOLLOW 1, BD 2, ALL 3, ZC 4, JC 5; unlisted constants
 * read 0. The numbers are local to this table and differ from other tables over MatchIssue.
 */
package com.nortania.modules.match.business.matchcommon.filter;

import com.nortania.modules.match.business.soccer.model.MatchIssue;

// Case indexes for switches over MatchIssue.
public final class MatchFilterIssueSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[MatchIssue.values().length];

    static {
        $EnumSwitchMapping$0[MatchIssue.FOLLOW.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchIssue.BD.ordinal()] = 2;
        $EnumSwitchMapping$0[MatchIssue.ALL.ordinal()] = 3;
        $EnumSwitchMapping$0[MatchIssue.ZC.ordinal()] = 4;
        $EnumSwitchMapping$0[MatchIssue.JC.ordinal()] = 5;
    }
}
