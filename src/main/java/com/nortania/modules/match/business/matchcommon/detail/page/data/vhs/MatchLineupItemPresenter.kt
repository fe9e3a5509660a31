/*
 * Carries one team model and an optional list of lineup titles for a row drawn by
 * MatchLineupItemVh; both are assigned only inside this class.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.MatchLineUpTitle
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerTeamModel

@RenderedViewHolder(MatchLineupItemVh::class)
class MatchLineupItemPresenter protected constructor() : BasePresenter<Any>(null) {
    /**
     * Reading team before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var team: MatchSoccerTeamModel
        private set
    var titles: List<MatchLineUpTitle>? = null
        private set
}
