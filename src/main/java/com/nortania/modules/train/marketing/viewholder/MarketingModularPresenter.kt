/*
 * Passes a nullable MarketingModularListModel as the data of one MarketingModularVh row; the
 * nullable type argument lets an absent model through.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.MarketingModularListModel

@RenderedViewHolder(MarketingModularVh::class)
class MarketingModularPresenter(listBean: MarketingModularListModel?) : BaseSelfRefreshPresenter<MarketingModularListModel?>(listBean)
