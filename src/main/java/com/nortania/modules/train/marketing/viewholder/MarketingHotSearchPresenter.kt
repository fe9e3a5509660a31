/*
 * Wraps a nullable HotSearchModel as the data of a MarketingHotSearchVh row; the base type
 * argument is nullable, so null is accepted.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.HotSearchModel

@RenderedViewHolder(MarketingHotSearchVh::class)
class MarketingHotSearchPresenter(list: HotSearchModel?) : BaseSelfRefreshPresenter<HotSearchModel?>(list)
