/*
 * View contract for live trend data. One callback delivers an ad and goal info together with the
 * trend list, the keyed trend map and the half status, and the other delivers only the trend data.
 */
package com.nortania.modules.match.business.soccer.detail.page

import android.util.SparseArray
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerLiveTrendResponse

interface LiveTrendView: BaseMvpContract.IMvpView{
    /**
     * Every argument is nullable, so an implementation must cope with any piece being absent.
     */
    fun onTrendsLoaded(
        ad: CommonAdsResp?,
        goalInfo: EasyGoalResponse?,
        liveTrendList: ArrayList<MatchSoccerLiveTrendResponse>?,
        easyTrendMap: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?,
        halfStatus: Int?
    )

    fun onLiveTrendLoaded(
        liveTrendList: ArrayList<MatchSoccerLiveTrendResponse>?,
        easyTrendMap: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?,
        halfStatus: Int?
    )

}
