package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchRecentTeamTitleVh::class)
class MatchRecentTeamTitlePresenter protected constructor() :
    BaseSelfRefreshPresenter<Any>(null) {
    /**
     * Both names start null. The private setters let outside code only read them.
     */
    var homeName: String? = null
        private set
    var awayName: String? = null
        private set
}
