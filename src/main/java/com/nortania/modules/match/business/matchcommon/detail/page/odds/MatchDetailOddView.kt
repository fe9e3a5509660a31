/*
 * Declares what the match-detail odds screen can be asked to do for each OddType: show an empty or
 * loading state, take the list data, update an odds row by adapter position and key, and show one
 * odds item with an optional trend presenter.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTrendItemPresenter

interface MatchDetailOddView : BaseMvpContract.IMvpPresenter{
    fun showEmpty(type: OddType)

    fun showLoading(type: OddType)

    fun setOddData(data: OddsListView)

    fun  updateOdds(type: OddType, oddsAdapterPosition: Int, key: String?, add: Boolean, notifyItemChanged: Boolean)

    fun showOddItem(type: OddType, key: String?, position: Int, trendOptions: OddTrendItemPresenter?)
}
