/*
 * Row for MarketingSearchHistoryItemVh with null base data; it carries the history keyword plus
 * two callbacks, onRemove taking an index and onSelect taking a keyword.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MarketingSearchHistoryItemVh::class)
class MarketingSearchHistoryItemPresenter(val keyword: String, val onRemove: (index: Int) -> Unit, val onSelect: (keyword: String) -> Unit) : BaseSelfRefreshPresenter<Any>(null)
