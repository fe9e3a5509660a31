package com.nortania.modules.match.business.matchcommon.model

/**
 * Every toggle defaults to shown. sortType, tabIndex and position start at 0, and pageSize starts
 * at 1.
 */
class MatchFilterState(
    var showOdds: Boolean = true,
    var showCollect: Boolean = true,
    var sortType: Int = 0,
    var tabIndex: Int = 0,
    var showLineup: Boolean = true,
    var showStats: Boolean = true,
    var showEvents: Boolean = true,
    var showHighlights: Boolean = true,
    var position: Int = 0,
    var pageSize: Int = 1,
    var showCorner: Boolean = true,
    var showCard: Boolean = true,
    var showSubstitutes: Boolean = true
) {
}
