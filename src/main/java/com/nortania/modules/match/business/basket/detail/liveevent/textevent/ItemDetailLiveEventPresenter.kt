/*
 * Wraps one live text event as a list row; the item type given at construction is returned as its
 * view type and chooses the quarter label.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.textevent

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveEvent

@RenderedViewHolder(ItemDetailLiveEventVh::class)
class ItemDetailLiveEventPresenter(val itemType: Int, data: MatchBasketDetailLiveEvent?) :
    BasePresenter<MatchBasketDetailLiveEvent>(data),
    ViewTyped {

    override fun getViewType(): Int = itemType

    companion object {
        /**
         * Types 11 to 14 are quarters one to four; other values get no quarter label.
         */
        const val ITEM_TYPE_ONE_Q = 11
        const val ITEM_TYPE_TWO_Q = 12
        const val ITEM_TYPE_THREE_Q = 13
        const val ITEM_TYPE_FOUR_Q = 14
    }
}
