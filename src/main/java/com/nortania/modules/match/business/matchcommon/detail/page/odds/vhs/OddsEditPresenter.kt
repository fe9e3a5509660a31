/*
 * Presenter for one editable odds book row, drawn by OddsEditItem. It carries a click callback
 * that takes a position, and its checked state can be toggled.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook

@RenderedViewHolder(OddsEditItem::class)
class OddsEditPresenter(
    itemData: NewMatchOddsBook?,
    val onItemClick: (position: Int) -> Unit,
) : BaseSelfRefreshPresenter<NewMatchOddsBook>(itemData) {
    /**
     * Sets isCheck on the held book object itself, then redraws only this row so the change shows.
     */
    fun setChecked(checked: Boolean) {
        this.itemData.isCheck = checked
        refreshSelf()
    }
}
