/*
 * Data-less row for MarketingSearchHistoryTitleVh that passes null to BasePresenter and only
 * carries a title string.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MarketingSearchHistoryTitleVh::class)
class MarketingSearchHistoryTitlePresenter(val title: String) : BasePresenter<Any>(null)
