/*
 * Presenter for RecordFeatureItemVh that passes a nullable MatchFeatureModel to the base as its
 * data and keeps a fixed index.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.MatchFeatureModel

/**
 * The index is a read-only val, so changing it means building a new presenter, while the model
 * goes to the base constructor as data.
 */
@RenderedViewHolder(RecordFeatureItemVh::class)
class RecordFeatureItemPresenter(
        val index: Int,
        model: MatchFeatureModel?,
) : BaseSelfRefreshPresenter<MatchFeatureModel>(model) {


}
