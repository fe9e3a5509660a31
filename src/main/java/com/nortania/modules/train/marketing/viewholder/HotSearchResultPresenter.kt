/*
 * Wraps a non-null HotSearchItemModel as data for a HotSearchResultItemVh row, with an optional
 * label kept as a public property.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.HotSearchItemModel

@RenderedViewHolder(HotSearchResultItemVh::class)
class HotSearchResultPresenter(p: HotSearchItemModel, val label: String?) : BaseSelfRefreshPresenter<HotSearchItemModel>(p)
