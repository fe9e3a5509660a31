/*
 * Presenter for RedYellowValueItemVh carrying a row position and home and away TeamRedYellowModel
 * statistics, none of which outside code can assign.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TeamRedYellowModel

@RenderedViewHolder(RedYellowValueItemVh::class)
class RedYellowValueItemPresenter protected constructor(

) : BaseSelfRefreshPresenter<Any?>(null) {
    /**
     * The setters of all three fields are private; position starts at 0 and both stats start null.
     */
    var position: Int = 0
        private set
    var homeStat: TeamRedYellowModel? = null
        private set
    var awayStat: TeamRedYellowModel? = null
        private set
}
