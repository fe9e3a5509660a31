/*
 * Presents one cup rank row for CupRankValueItemVh: position and both text values are fixed at
 * construction, while the TeamRankModel can change later.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TeamRankModel

@RenderedViewHolder(CupRankValueItemVh::class)
class CupRankValueItemPresenter(
        val position: Int,
        val leftValue: String?,
        val rightValue: String?,
) : BaseSelfRefreshPresenter<Any?>(null) {

    var teamRank: TeamRankModel? = null
        set(value) {
            // The value is stored before refreshSelf() runs, so anything that call triggers reads
            // the new rank; assigning null also refreshes.
            field = value
            refreshSelf()
        }
}
