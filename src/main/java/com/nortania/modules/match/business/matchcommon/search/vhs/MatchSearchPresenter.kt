/*
 * Keeps one search row's follow state in step with the soccer and basket collect managers. While
 * it is bound to a self-refresh adapter, it registers one listener with each manager under the
 * row's matchId. When a change arrives for the same matchId, the listener writes the new state
 * into itemData.isCollect and calls refreshSelf, so MatchSearchItemVh redraws the follow icon.
 * Unbinding removes both listeners under the current matchId, so registration and removal only
 * match if matchId is unchanged in between.
 */
package com.nortania.modules.match.business.matchcommon.search.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.basket.collect.BasketCollectListener
import com.nortania.modules.match.business.basket.collect.MatchBasketCollectManager
import com.nortania.modules.match.business.matchcommon.search.model.MatchSearchTeamBean
import com.nortania.modules.match.business.soccer.collect.MatchSoccerCollectManager
import com.nortania.modules.match.business.soccer.collect.SoccerCollectListener

@RenderedViewHolder(MatchSearchItemVh::class)
class MatchSearchPresenter(bean: MatchSearchTeamBean) :
    BaseSelfRefreshPresenter<MatchSearchTeamBean>(bean) {


    private val soccerCollectListener = object : SoccerCollectListener() {
        override fun onCollectChanged(matchId: String, state: Int) {
            // The id check means a change for another match leaves this row untouched.
            if (matchId == itemData?.matchId) {
                itemData?.apply {
                    this.isCollect = state

                }
                refreshSelf()
            }
        }
    }

    private val basketCollectListener = object : BasketCollectListener() {
        override fun onCollectChanged(matchId: String, state: Int) {
            // Unlike the soccer listener, this one calls the base onCollectChanged before its own
            // handling.
            super.onCollectChanged(matchId, state)
            if (matchId == itemData?.matchId) {
                itemData?.apply {
                    this.isCollect = state

                }
                refreshSelf()
            }
        }

    }


    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        // The row registers with both managers whatever its sport, so a change reported by either
        // manager for this id updates it. A null matchId is passed through as it is.
        MatchSoccerCollectManager.instance.addKeyedListener(itemData?.matchId, soccerCollectListener)
        MatchBasketCollectManager.instance.addObserver(itemData?.matchId, basketCollectListener)
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        // The same listener instances and the current matchId are used here as in
        // bindToSelfRefreshAdapter.
        MatchSoccerCollectManager.instance.removeKeyedListener(itemData?.matchId, soccerCollectListener)
        MatchBasketCollectManager.instance.removeObserver(itemData?.matchId, basketCollectListener)
    }


}
