/*
 * Odds page built on the common odds fragment for sport id "1". The page id and name come from the
 * tab model, and the switch shows three odds tabs.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds

import com.flyco.tablayout.SegmentTabLayout
import com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp.OddPresenter

class MatchDetailPageOddSoccerFragment : MatchDetailPageOddCommonFragment() {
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
        // matchId becomes an empty string, the fragment fills the last three constructor
        // arguments, and the reverse flag is not passed.
        putEventParam("sport_id", "1")
        return OddPresenter(
            tournamentId,
            matchId ?: "",
            "1",
            homeTeamId,
            awayTeamId,
            homeTeamName,
            awayTeamName,
            this,
            this,
            this
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
