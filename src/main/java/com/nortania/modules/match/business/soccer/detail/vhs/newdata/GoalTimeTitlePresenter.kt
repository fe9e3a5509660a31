package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(GoalTimeTitleVh::class)
class GoalTimeTitlePresenter protected constructor(

) : BaseSelfRefreshPresenter<Any?>(null) {
    var title: String? = null
        private set
    /**
     * Invoking onTimeSelected before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onTimeSelected: (Int) -> Unit
        private set
}
