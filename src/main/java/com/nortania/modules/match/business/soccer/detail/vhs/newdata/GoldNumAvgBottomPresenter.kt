/*
 * Presenter for GoldNumAvgBottomVh whose data is a list of NamedLinkModel entries; that list
 * starts null and nothing else is kept.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.NamedLinkModel

@RenderedViewHolder(GoldNumAvgBottomVh::class)
class GoldNumAvgBottomPresenter protected constructor(

) : BaseSelfRefreshPresenter<List<NamedLinkModel>>(null) {
}
