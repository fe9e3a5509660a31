/*
 * Presenter for NewDataCornerBallTitleVh with null data and two text fields that must be assigned
 * before use.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(NewDataCornerBallTitleVh::class)
class NewDataCornerBallTitlePresenter : BaseSelfRefreshPresenter<Any>(null) {
    /**
     * Both fields are lateinit, so reading either before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var title: String
    lateinit var subtitle: String

}
