/*
 * Presenter for an empty-picture list item, rendered by PublishFeedEmptyPicItemVh, holding an
 * optional click callback and a checked flag.
 */
package com.nortania.modules.mine.business.setting.userinfo.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(PublishFeedEmptyPicItemVh::class)
class EmptyPicPresenter(val callback: OnEmptyPicClickListener?, val checked: Boolean? = false) : BaseSelfRefreshPresenter<Any>(null) {

}
