/*
 * Presenter for one match category row; MatchCategoryVh renders it, reading the category name,
 * icon and id from bean.
 */
package com.nortania.modules.data.business.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.data.business.model.DataMaterialDetailBean

@RenderedViewHolder(MatchCategoryVh::class)
class MatchCategoryPresenter(val bean: DataMaterialDetailBean) :
    BaseSelfRefreshPresenter<DataMaterialDetailBean>(bean)
