/*
 * Wraps a heading, base match info and a list of matches for MatchHistoryBattleVh, together with
 * expanded, selected and visible flags. Outside code can change these flags only through
 * updateState, which sets all three together and then asks the row to redraw.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel

@RenderedViewHolder(MatchHistoryBattleVh::class)
class MatchHistoryBattlePresenter(
    val heading: String?,
    val info: MatchBaseInfo?,
    data: List<NativeMatchModel?>?,
) : BaseSelfRefreshPresenter<List<NativeMatchModel?>?>(data) {
    /**
     * The row starts collapsed, unselected and shown.
     */
    var expanded = false
        private set
    var selected = false
        private set
    var visible = true
        private set

    fun updateState(expand: Boolean, select: Boolean, show: Boolean) {
        expanded = expand
        selected = select
        visible = show
        // This runs after all three assignments, so the redraw sees the full new state.
        refreshSelf()
    }
}
