/*
 * Presenter for a hot-rank team content row; the annotation names DataHotTeamsContentItemVh as its
 * renderer, and it passes null to its base.
 */
package com.nortania.modules.data.business.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.data.business.model.DataHotRankTeamModel

@RenderedViewHolder(DataHotTeamsContentItemVh::class)
class DataHotTeamsContentPresenter protected constructor() :
    BaseSelfRefreshPresenter<DataHotRankTeamModel>(null) {

    /**
     * Other classes can read it but only this class can assign it; reading it before assignment
     * throws.
     */
    lateinit var model: DataHotRankTeamModel
        private set

}
