/*
 * Receives the tournament rows, possibly one empty placeholder, from TournamentListPresenter.
 */
package com.nortania.modules.data.business.mvp

import com.nortania.core.construct.mvp.BaseMvpContract

interface TournamentListView : BaseMvpContract.IMvpView {
    fun showTournaments(tournaments: ArrayList<Any>?)
}
