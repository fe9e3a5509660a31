/*
 * Presenter contract that loads detail or lineup for a nullable match id and attaches a
 * LiveTrendView.
 */
package com.nortania.modules.match.business.soccer.detail.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface SoccerDetailPagePresenter: BaseMvpContract.IMvpPresenter {

    fun loadDetail(matchId: String?)

    fun loadLineup(matchId: String?)

    fun attachView(view: LiveTrendView)

}
