/*
 * Contract for an MVP view that receives the follow list's built items with the manager that
 * produced them, and the selectable periods with the selected index.
 */
package com.nortania.modules.match.business.soccer.list

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.match.business.soccer.manager.SoccerMatchListManager
import com.nortania.modules.match.business.soccer.model.MatchPeriodModel

/**
 * description：赛事列表 View
 */
interface MatchFollowView : BaseMvpContract.IMvpView {
    fun showFollowList(sportId: String?, viewItems: List<Any>?, manager: SoccerMatchListManager?)

    fun showPeriods(periods: List<MatchPeriodModel>?, selectorPeriod: Int)
}
