/*
 * Row for MarketingSearchHistoryClearVh that has no data model, passing null to BasePresenter, and
 * only carries an onClear callback.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MarketingSearchHistoryClearVh::class)
class MarketingSearchHistoryClearPresenter(val onClear: () -> Unit) : BasePresenter<Any>(null)
