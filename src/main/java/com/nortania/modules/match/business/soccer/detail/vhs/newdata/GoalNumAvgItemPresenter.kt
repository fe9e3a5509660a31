package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.GoalAvgModel

@RenderedViewHolder(GoalNumAvgItemVh::class)
class GoalNumAvgItemPresenter constructor(

) : BaseSelfRefreshPresenter<GoalAvgModel>(null) {
    /**
     * goalNum starts at 0 until the code that builds the row sets it.
     */
    var goalNum: Int = 0

}
