package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(GoldNumStaticItemVh::class)
class GoldNumStaticItemPresenter : BaseSelfRefreshPresenter<Any?>(null) {
    /**
     * Reading title before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    /**
     * Both values default to 0f until assigned.
     */
    var homeValue: Float = 0f
    var awayValue: Float = 0f
}
