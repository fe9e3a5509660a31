package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TechStateModel

@RenderedViewHolder(TechStateItemVh::class)
class TechStateItemPresenter protected constructor(

) : BaseSelfRefreshPresenter<TechStateModel>(null) {
    /**
     * position defaults to 0 and is writable only within this class.
     */
    var position: Int = 0

        private set
}
