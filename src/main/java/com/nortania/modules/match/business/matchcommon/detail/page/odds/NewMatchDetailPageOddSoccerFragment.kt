/*
 * Odds page with five tabs whose titles depend on sportId, which is treated as "1" when null.
 * setupSwitch sets the titles and sends a switch event for the first tab. onOddTypeSelected maps a
 * tab position to an OddType, shows that type's list or asks the presenter for the empty state,
 * stores the type and sends a switch event. The presenter gets the current sportId and reverse
 * flag, and a bus event re-requests the current tab.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.flyco.tablayout.SegmentTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp.NewMatchDetailPageOddSoccerPresenter
import app.analytics.EventTracker

class NewMatchDetailPageOddSoccerFragment : MatchDetailPageOddCommonFragment() {
    override fun getPageId() = "page_match_detail_${tabModel?.tab}"

    override fun getPageName() = "比赛详情页_${tabModel?.tabName}"

    /**
     * Positions 0 to 3 map to the EUROPE, ASIA, BALL and KAI_LI types. Any other position,
     * including 4, falls through to REFERENCE. The tracked tab name matches the title setupSwitch
     * gave that position for the same sport.
     */
    override fun onOddTypeSelected(tabPosition: Int) {
        val trackParams = hashMapOf<String, String>()
        val oddType =
            when (tabPosition) {
                0 -> {
                    // When the chosen type's list is empty, the presenter's showEmpty handles the
                    // view instead of the adapter getting a new list.
                    if (europeItems.isEmpty()) {
                        oddPresenter?.showEmpty(OddType.ODD_TYPE_EUROPE)
                    } else {
                        oddAdapter.setDataList(europeItems)
                    }
                    if ((sportId ?: "1") == "1") {
                        trackParams["tab"] = "胜平负"
                    } else {
                        trackParams["tab"] = "胜负"
                    }
                    OddType.ODD_TYPE_EUROPE
                }
                1 -> {
                    if (asiaItems.isEmpty()) {
                        oddPresenter?.showEmpty(OddType.ODD_TYPE_ASIA)
                    } else {
                        oddAdapter.setDataList(asiaItems)
                    }
                    if ((sportId ?: "1") == "1") {
                        trackParams["tab"] = "让球"
                    } else {
                        trackParams["tab"] = "让分"
                    }
                    OddType.ODD_TYPE_ASIA
                }
                2 -> {
                    if (ballItems.isEmpty()) {
                        oddPresenter?.showEmpty(OddType.ODD_TYPE_BALL)
                    } else {
                        oddAdapter.setDataList(ballItems)
                    }
                    if ((sportId ?: "1") == "1") {
                        trackParams["tab"] = "总进球"
                    } else {
                        trackParams["tab"] = "总分"
                    }
                    OddType.ODD_TYPE_BALL
                }
                3 -> {
                    if (kaiLiItems.isEmpty()) {
                        oddPresenter?.showEmpty(OddType.ODD_TYPE_KAI_LI)
                    } else {
                        oddAdapter.setDataList(kaiLiItems)
                    }
                    trackParams["tab"] = "凯利"
                    OddType.ODD_TYPE_KAI_LI
                }
                else -> {
                    if (otherItems.isEmpty()) {
                        oddPresenter?.showEmpty(OddType.ODD_TYPE_REFERENCE)
                    } else {
                        oddAdapter.setDataList(otherItems)
                    }
                    trackParams["tab"] = "同指"
                    OddType.ODD_TYPE_REFERENCE
                }
            }
        // oddType is stored before tracking, so the bus observer set up in initAfterCreate later
        // re-requests this same type.
        this.oddType = oddType
        trackParams["sport_id"] = (sportId ?: "1")
        EventTracker.instance.trackEventByName("nortania_match_detail_odd_switch", trackParams)
    }

    /**
     * Titles follow the same order as the positions that onOddTypeSelected handles. The event sent
     * here reports the first tab as selected.
     */
    override fun setupSwitch(matchItemSwitch: SegmentTabLayout?) {
        val trackParams = hashMapOf<String, String>()
        if ((sportId ?: "1") == "1") {
            matchItemSwitch?.setTabData(arrayOf("胜平负", "让球", "总进球", "凯利","同指"))
            trackParams["tab"] = "胜平负"
        } else {
            matchItemSwitch?.setTabData(arrayOf("胜负", "让分", "总分", "凯利","同指"))
            trackParams["tab"] = "胜负"
        }
        trackParams["sport_id"] = (sportId ?: "1")
        EventTracker.instance.trackEventByName("nortania_match_detail_odd_switch", trackParams)
    }

    override fun createOddPresenter(
        matchId: String?,
        tournamentId: String?,
        homeTeamId: String?,
        awayTeamId: String?,
        homeTeamName: String?,
        awayTeamName: String?,
        reverse: Boolean?
    ): NewMatchDetailPageOddSoccerPresenter {
        // Unlike the other odds fragments, this one takes the sport id from sportId (defaulting to
        // "1"), forwards the reverse flag and passes the fragment only once.
        putEventParam("sport_id", sportId ?: "1")
        return NewMatchDetailPageOddSoccerPresenter(
            tournamentId,
            matchId ?: "",
            sportId ?: "1",
            homeTeamId,
            awayTeamId,
            homeTeamName,
            awayTeamName,
            reverse,
            this
        )
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        super.initAfterCreate(contentView, savedInstanceState)
        // Reload the current odds tab after the odds settings were saved
        LiveEventBus.get<Any>("odds_edit_save_success").observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                oddPresenter?.showEmpty(oddType)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
