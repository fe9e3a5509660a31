/*
 * Callback reporting that an item moved from one position to another.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.common

interface OnMoveListener {
    fun onMove(fromPosition: Int, toPosition: Int)
}
