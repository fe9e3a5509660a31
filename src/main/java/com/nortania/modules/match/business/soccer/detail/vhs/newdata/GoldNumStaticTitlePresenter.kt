/*
 * Presenter for GoldNumStaticTitleVh that starts with null data and adds no fields.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(GoldNumStaticTitleVh::class)
class GoldNumStaticTitlePresenter : BaseSelfRefreshPresenter<Any?>(null) {
}
