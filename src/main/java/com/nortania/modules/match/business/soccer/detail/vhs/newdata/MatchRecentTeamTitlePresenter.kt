package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchRecentTeamTitleVh::class)
class MatchRecentTeamTitlePresenter :
    BaseSelfRefreshPresenter<Any>(null) {
    /**
     * Both names start null until the code that builds the row sets them.
     */
    var homeName: String? = null
    var awayName: String? = null
}
