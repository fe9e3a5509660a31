/*
 * Holds one ball-circle row's model together with its click listener and selected flag. The
 * annotation ties it to PublishBallCircleItemVh, which reads all three when binding.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.publish.model.BallCircleListItemModel

@RenderedViewHolder(PublishBallCircleItemVh::class)
class BallCirclePresenter protected constructor() :
    BaseSelfRefreshPresenter<BallCircleListItemModel>(null) {
    var listener: BallCircleListener? = null
        private set
    /**
     * The view holder reads this to choose between the selected and unselected styles, and only
     * this class can change it.
     */
    var isSelected: Boolean = false
        private set
}
