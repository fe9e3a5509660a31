package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TechStateModel

@RenderedViewHolder(TechStateItemVh::class)
class TechStateItemPresenter : BaseSelfRefreshPresenter<TechStateModel>(null) {
    /**
     * position defaults to 0 until the code that builds the row sets it.
     */
    var position: Int = 0
}
