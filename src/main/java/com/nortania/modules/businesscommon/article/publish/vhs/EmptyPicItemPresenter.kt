/*
 * Presenter for the empty-picture slot, rendered by PublishEmptyPicItemVh, which passes null as
 * its data and exposes only a click listener.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(PublishEmptyPicItemVh::class)
class EmptyPicItemPresenter protected constructor() : BaseSelfRefreshPresenter<Any>(null) {
    var listener: EmptyPicListener? = null
        private set
}
