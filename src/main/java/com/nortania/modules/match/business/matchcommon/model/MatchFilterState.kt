/*
 * Mutable holder of match-list display switches (odds, collect, lineup, stats, events, highlights,
 * corners, cards, substitutes), all on by default, plus sort, tab, position and page size.
 */
package com.nortania.modules.match.business.matchcommon.model

class MatchFilterState(
    var isShowOdds: Boolean = true,
    var isShowCollect: Boolean = true,
    var sortType: Int = 0,
    var tabIndex: Int = 0,
    var isShowLineup: Boolean = true,
    var isShowStats: Boolean = true,
    var isShowEvents: Boolean = true,
    var isShowHighlights: Boolean = true,
    var position: Int = 0,
    var pageSize: Int = 1,
    var isShowCorner: Boolean = true,
    var isShowCard: Boolean = true,
    var isShowSubstitutes: Boolean = true
) {
}
