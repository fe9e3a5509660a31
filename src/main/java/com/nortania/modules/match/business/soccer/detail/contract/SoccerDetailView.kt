/*
 * Declares the callbacks a soccer match detail screen receives from its presenter: live info with
 * tab data, events with a goal response, state counts with background and weather, and loading,
 * error and empty states.
 */
package com.nortania.modules.match.business.soccer.detail.contract

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalResponse
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.MatchBgResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchDetailStateNumResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailWeatherResp

/**
 * Extends the base MVP view contract. Every data parameter is nullable, so implementations have to
 * accept null for any response that is missing.
 */
interface SoccerDetailView : BaseMvpContract.IMvpView {
    fun showLiveInfo(matchSoccerLiveResp: MatchSoccerDetailLiveResp?, commonTabResponse: CommonTabResponse?)

    fun showEventsAndGoal(
        matchSoccerLiveResp: MatchSoccerDetailLiveResp?,
        eventSpecialList: List<EventSpecialModel>?,
        easyGoalResponse: EasyGoalResponse?,
    )

    /**
     * Takes the same eventSpecialList type as showEventsAndGoal, so one list can be passed to both
     * callbacks.
     */
    fun showStateAndWeather(
        stateNumResp: MatchDetailStateNumResp?,
        eventSpecialList: List<EventSpecialModel>?,
        bgModel: MatchBgResponse?,
        weatherResp: MatchSoccerDetailWeatherResp?,
    )

    fun showLoading2(show: Boolean)

    fun showErrorMessage(msg: String?)

    fun showEmptyMessage(msg: String?)
}
