/*
 * Presents one league rank row for LeagueRankValueItemVh: the team name is fixed and non-null, and
 * the TeamRankModel can be replaced later.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TeamRankModel

@RenderedViewHolder(LeagueRankValueItemVh::class)
class LeagueRankValueItemPresenter(
        val teamName: String,
) : BaseSelfRefreshPresenter<Any?>(null) {

    var teamRank: TeamRankModel? = null
        set(value) {
            // The value is stored first, then refreshSelf() is called; every assignment refreshes,
            // including null or an unchanged rank.
            field = value
            refreshSelf()
        }
}
