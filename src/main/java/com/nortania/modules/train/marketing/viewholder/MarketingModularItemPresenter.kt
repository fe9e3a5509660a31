/*
 * Wraps a nullable MarketingModularModel for a MarketingModularItemVh row and also exposes it as
 * model, together with the row position given by the caller.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.MarketingModularModel

@RenderedViewHolder(MarketingModularItemVh::class)
class MarketingModularItemPresenter(val model: MarketingModularModel?, val position: Int) : BaseSelfRefreshPresenter<MarketingModularModel?>(model)
