/*
 * Wraps an optional HotSearchItemModel as data for a HotSearchItemVh row, keeping the keyword
 * string beside it as a separate property.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.HotSearchItemModel

@RenderedViewHolder(HotSearchItemVh::class)
class HotSearchItemPresenter(val keyword: String, val item: HotSearchItemModel?) : BaseSelfRefreshPresenter<HotSearchItemModel>(item)
