/*
 * Odds page built on the common odds fragment. The page id and name come from the tab model, the
 * switch offers three odds tabs, and the presenter is created for sport id "2".
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds

import com.flyco.tablayout.SegmentTabLayout
import com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp.OddPresenter

class MatchDetailPageOddBasketFragment : MatchDetailPageOddCommonFragment() {
    override fun getPageId() = "page_match_detail_${tabModel?.tab}"
    override fun getPageName() = "比赛详情页_${tabModel?.tabName}"

    override fun setupSwitch(matchItemSwitch: SegmentTabLayout?) {
        matchItemSwitch?.setTabData(arrayOf("欧指", "亚指", "大小"))
    }

    override fun createOddPresenter(
        matchId: String?,
        tournamentId: String?,
        homeTeamId: String?,
        awayTeamId: String?,
        homeTeamName: String?,
        awayTeamName: String?,
        reverse: Boolean?
    ): OddPresenter {
        // The sport id is recorded as an event parameter before the presenter is built. A null
        // matchId becomes an empty string, and the fragment itself fills the last three presenter
        // arguments.
        putEventParam("sport_id", "2")
        return OddPresenter(
            tournamentId, matchId ?: "", "2", homeTeamId, awayTeamId, homeTeamName,awayTeamName,this, this, this
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
