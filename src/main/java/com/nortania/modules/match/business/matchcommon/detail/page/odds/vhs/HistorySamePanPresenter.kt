/*
 * Presenter that carries a HistorySamePanResponse to the HistorySamePanItemVh row. The reversal,
 * direction and half-time flags are fixed when it is built.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.model.HistorySamePanResponse

@RenderedViewHolder(HistorySamePanItemVh::class)
class HistorySamePanPresenter(
    response: HistorySamePanResponse?
    , val isReversed: Boolean, key: String,
    val direction: Boolean?,
    val isHalfTime: Boolean = false
): BaseSelfRefreshPresenter<HistorySamePanResponse>(response){

    fun updateItemData(data: HistorySamePanResponse?){
        // The response is stored before refreshSelf, so the redraw reads the new response.
        this.itemData = data
        refreshSelf()
    }

}
