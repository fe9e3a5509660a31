/*
 * Callbacks that a detail page implements: list results with a success flag, a player rating
 * result and a share action.
 */
package com.nortania.modules.match.business.soccer.detail.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerRatingInfoResp

interface SoccerDetailPageView : BaseMvpContract.IMvpView {
    fun onDataLoaded(isSuccess: Boolean, list: List<Any>?)

    fun onRatingLoaded(info: SoccerPlayerRatingInfoResp?)

    fun share()
}
