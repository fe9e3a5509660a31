/*
 * Carries a nullable MarketingTrainModel and a position. Only the model reaches the base
 * presenter, while position stays a public property of this presenter.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.marketing.model.MarketingTrainModel

@RenderedViewHolder(MarketingTrainItemVh::class)
class MarketingTrainItemPresenter(val model: MarketingTrainModel?, val position:Int) : BaseSelfRefreshPresenter<MarketingTrainModel>(
    model
) {
}
