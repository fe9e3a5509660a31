package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.LeaguePartTeamModel

/**
 * Either team may be null; onSwitch receives the chosen one as it is.
 */
@RenderedViewHolder(NewDataLeagueSwitchTitleVh::class)
class NewDataLeagueSwitchTitlePresenter(
        val title: String?,
        val firstTeam: LeaguePartTeamModel?,
        val secondTeam: LeaguePartTeamModel?,
        val onSwitch: (LeaguePartTeamModel?) -> Unit,

        ) : BaseSelfRefreshPresenter<Any?>(null) {

}
