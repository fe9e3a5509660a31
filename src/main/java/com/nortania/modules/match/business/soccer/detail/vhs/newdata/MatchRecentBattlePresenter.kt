/*
 * Holds base match info, home and away match lists and a heading for MatchRecentBattleVh, plus
 * flags for visibility, selection and expansion. Outside code changes the flags only through
 * updateState, which assigns all three together and then redraws the row.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel

@RenderedViewHolder(MatchRecentBattleVh::class)
class MatchRecentBattlePresenter(
    val info: MatchBaseInfo?,
    val homeMatches: List<NativeMatchModel>?,
    val awayMatches: List<NativeMatchModel>?,
    val heading: String?,
) : BaseSelfRefreshPresenter<Any>(null) {
    var visible = true
        private set
    var selected = false
        private set
    var expanded = false
        private set

    fun updateState(expand: Boolean, select: Boolean, show: Boolean) {
        expanded = expand
        selected = select
        visible = show
        // This is called last, so the redrawn row reads all three new values rather than a partial
        // update.
        refreshSelf()
    }
}
