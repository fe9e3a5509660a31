/*
 * Self-refreshing presenter for the live trend chart. It keeps the team base info fixed and
 * receives trend data through updateTrends, which stores the lists and the period and then asks
 * the row to redraw.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.util.SparseArray
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerBaseInfo
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerLiveTrendResponse

@RenderedViewHolder(MatchLiveTrendVh::class)
class MatchLiveTrendPresenter(val baseInfo: MatchSoccerBaseInfo?) :
    BaseSelfRefreshPresenter<Any?>(null) {
    var trendsByPeriod: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>? = null
        private set
    /**
     * Unlike the other two fields, this list has a public setter, so assigning it directly does
     * not call refreshSelf.
     */
    var liveTrends: ArrayList<MatchSoccerLiveTrendResponse>? = null
    var trendPeriod: Int? = null
        private set

    fun updateTrends(liveTrends: ArrayList<MatchSoccerLiveTrendResponse>,
                     trendsByPeriod: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?,
                     trendPeriod: Int?) {
        this.trendsByPeriod = trendsByPeriod
        this.liveTrends = liveTrends
        this.trendPeriod = trendPeriod
        // This runs after all three fields are assigned, so the redraw sees the new values
        // together.
        refreshSelf()
    }
}
