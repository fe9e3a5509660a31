package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(GoalStaticCommonSubTitleVh::class)
class GoalStaticCommonSubTitlePresenter protected constructor(

) : BaseSelfRefreshPresenter<String>(null) {
    /**
     * subTitle may remain null and is writable only within this class.
     */
    var subTitle: String? = null
        private set
}
