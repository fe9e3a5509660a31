/*
 * Presenter for one history pay row, drawn by OddHistoryPayItemVh. It carries a
 * HistorySamePayResponse as item data, alongside a key, a nullable checked flag, the odd type and
 * an expanded flag that defaults to false. It can swap its data in place.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.model.HistorySamePayResponse
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

@RenderedViewHolder(OddHistoryPayItemVh::class)
class OddHistoryPayItemPresenter(
    itemData: HistorySamePayResponse?,
    val payKey: String,
    val checked: Boolean?,
    val oddType: OddType,
    val expanded: Boolean = false,
) : BaseSelfRefreshPresenter<HistorySamePayResponse>(itemData) {
    /**
     * Sets the new data first and then calls refreshSelf, so the redraw of this item reads the
     * replaced response rather than the old one.
     */
    fun updateData(itemData: HistorySamePayResponse?) {
        setItemData(itemData)
        refreshSelf()
    }
}
