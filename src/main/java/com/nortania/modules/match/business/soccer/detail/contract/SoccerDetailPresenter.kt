/*
 * Declares what a soccer match detail presenter must offer: binding a view, loading match data,
 * refreshing and stopping polling.
 */
package com.nortania.modules.match.business.soccer.detail.contract

import com.nortania.core.construct.mvp.BaseMvpContract

interface SoccerDetailPresenter : BaseMvpContract.IMvpPresenter {
    fun setView(view: SoccerDetailView)

    fun loadMatch(matchId: String?)

    fun loadDetail()

    fun loadEvents()

    fun refresh()

    fun stopPolling()
}
