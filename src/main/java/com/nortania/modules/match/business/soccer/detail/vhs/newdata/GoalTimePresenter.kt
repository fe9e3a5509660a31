/*
 * Presenter for GoalTimeVh whose data is a GoalTeamStaticModel, starting null, alongside a minute
 * and a MatchBaseInfoResponse.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.publish.model.MatchBaseInfoResponse
import com.nortania.modules.match.business.soccer.detail.model.GoalTeamStaticModel

@RenderedViewHolder(GoalTimeVh::class)
class GoalTimePresenter protected constructor(

) : BaseSelfRefreshPresenter<GoalTeamStaticModel>(null) {
    /**
     * Readable from outside but writable only inside this class; it starts at 0.
     */
    var minute: Int = 0
        private set
    /**
     * Same rule as minute: only this class can assign it, and it starts null.
     */
    var matchInfo: MatchBaseInfoResponse? = null
        private set
}
