package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(GoalTimeTitleVh::class)
class GoalTimeTitlePresenter : BaseSelfRefreshPresenter<Any?>(null) {
    var title: String? = null
    /**
     * Null until assigned; a tab selected before then reports to no one.
     */
    var onTimeSelected: ((Int) -> Unit)? = null
}
