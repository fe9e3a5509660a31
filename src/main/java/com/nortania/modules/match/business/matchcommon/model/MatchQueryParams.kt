/*
 * Takes tab, sort and display options as constructor parameters with default values.
 */
package com.nortania.modules.match.business.matchcommon.model

class MatchQueryParams(
    tabIndex: Int = 0,
    showOdds: Boolean = false,
    showCollect: Boolean = true,
    sortType: Int = 0,
    showLineup: Boolean = true,
    showStats: Boolean = true,
)
