/*
 * Table indexed by MatchIssue ordinal, giving JC, BD, ZC, ALL and FOLLOW branch numbers 1 to 5;
 * any other constant keeps 0.
 */
package com.nortania.modules.match.business.soccer.model;

/**
 * MatchIssue 序号到 switch 分支序号的映射
 */
public final class MatchIssueSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[MatchIssue.values().length];

    static {
        $EnumSwitchMapping$0[MatchIssue.JC.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchIssue.BD.ordinal()] = 2;
        $EnumSwitchMapping$0[MatchIssue.ZC.ordinal()] = 3;
        $EnumSwitchMapping$0[MatchIssue.ALL.ordinal()] = 4;
        $EnumSwitchMapping$0[MatchIssue.FOLLOW.ordinal()] = 5;
    }
}
