/*
 * Presenter for a hot-rank teams title row, rendered by DataHotTeamsTitleItemVh, holding that
 * row's rank model and its filter callback.
 */
package com.nortania.modules.data.business.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.data.business.model.DataHotRankModel

@RenderedViewHolder(DataHotTeamsTitleItemVh::class)
class DataHotTeamsTitlePresenter protected constructor() : BaseSelfRefreshPresenter<DataHotRankModel>(null) {

    lateinit var model: DataHotRankModel
        private set

    /**
     * Only this class can assign it; reading it before assignment throws.
     */
    lateinit var filterCallback: DataHotRankFilterCallback
        private set

}
