/*
 * Passes one CourseSimpleModel, which this constructor requires to be non-null, to the base
 * presenter, with MarketingToolsItemVh named by the annotation.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.home.model.CourseSimpleModel

@RenderedViewHolder(MarketingToolsItemVh::class)
class MarketingToolsItemPresenter(model: CourseSimpleModel) : BaseSelfRefreshPresenter<CourseSimpleModel>(
    model
) {
}
