/*
 * Declares the callbacks a presenter uses to drive the detail screen: a loading flag, an error
 * message, the state and background pair, the live detail with or without tab data, and a title.
 * Every argument is nullable, so implementations must handle null.
 */
package com.nortania.modules.match.business.basket.detail.contract

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveResp
import com.nortania.modules.match.business.basket.detail.model.MatchDetailStateNumResp
import com.nortania.modules.match.business.soccer.detail.model.MatchBgResponse

interface BasketDetailView : BaseMvpContract.IMvpView {
    fun setLoading(show: Boolean)
    fun showError(msg: String?)
    fun showStateAndBackground(state: MatchDetailStateNumResp?, bg: MatchBgResponse?)
    fun showLiveDetail(resp: MatchBasketDetailLiveResp?)
    fun showTitle(title: String?)
    fun showLiveWithTabs(liveResp: MatchBasketDetailLiveResp?, tabLiveResponse: CommonTabResponse?)
}
