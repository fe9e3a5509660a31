/*
 * Presenter for a hot tournament row, rendered by DataHotTournamentItemVh; the response may be
 * null and is also handed to the base class.
 */
package com.nortania.modules.data.business.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.data.business.model.DataHotTournamentResponse

@RenderedViewHolder(DataHotTournamentItemVh::class)
class DataHotTournamentItemPresenter(val response: DataHotTournamentResponse?) :
    BaseSelfRefreshPresenter<DataHotTournamentResponse>(response)
