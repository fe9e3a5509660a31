/*
 * Presents a basketball match row whose follow status tracks MatchBasketCollectManager. While the
 * row is bound to the self-refresh adapter, a listener is registered under its match id. A change
 * for that id stores the new status on the model and redraws the row. Unbinding removes the same
 * listener under the same id, so bind and unbind calls must come in pairs.
 */
package com.nortania.modules.match.business.soccer.list.vh

import com.nortania.modules.match.business.basket.collect.BasketCollectListener
import com.nortania.modules.match.business.basket.collect.MatchBasketCollectManager
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(BasketMatchItemVh::class)
class BasketMatchPresenter(model: MatchModel, val issue: MatchIssue?) : MatchPresenter(model, issue) {

    private val collectListener = object : BasketCollectListener() {
        override fun onKeyChanged(matchId: String, status: Int) {
            // Only a change for this row's own match id is applied; other ids, or a row with no
            // match id, leave the row untouched.
            if (matchId == this@BasketMatchPresenter.itemData?.match_info?.match_id) {
                this@BasketMatchPresenter.itemData?.followStatue = status
                refreshSelf()
            }
        }
    }

    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        // With a null match id nothing is registered, and unbind skips removal in the same way.
        itemData?.match_info?.match_id?.let {
            MatchBasketCollectManager.instance.addObserver(it, collectListener)
        }
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        itemData?.match_info?.match_id?.let {
            MatchBasketCollectManager.instance.removeObserver(it, collectListener)
        }
    }
}
