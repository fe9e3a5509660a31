package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(GoalStaticCommonSubTitleVh::class)
class GoalStaticCommonSubTitlePresenter : BaseSelfRefreshPresenter<String>(null) {
    /**
     * subTitle may remain null until the code that builds the row sets it.
     */
    var subTitle: String? = null
}
