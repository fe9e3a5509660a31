/*
 * Wraps a nullable list of hot search items and passes it unchanged to the base presenter, with
 * the annotation naming MarketingSearchVh as its view holder.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.HotSearchItemModel

@RenderedViewHolder(MarketingSearchVh::class)
class MarketingSearchPresenter(val items:List<HotSearchItemModel>?) : BaseSelfRefreshPresenter<List<HotSearchItemModel>>(
    items
) {
}
