package com.nortania.modules.match.business.matchcommon.detail.page.odds

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.flyco.tablayout.SegmentTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp.NewMatchDetailPageOddSoccerPresenter
import c.c.a.j.analytics.EventTracker

/**
 * Odds page with five tabs whose labels depend on the sport id. A missing sport id is treated as
 * "1" throughout.
 */
class NewMatchDetailPageOddSoccerFragment : MatchDetailPageOddCommonFragment() {
    override fun getPageKey() = "page_match_detail_${getTabModel()?.tab}"

    override fun getPageTitle() = "比赛详情页_${getTabModel()?.tabName}"

    /**
     * Positions must match the arrays in setTabs: 0 EUROPE, 1 ASIA, 2 BALL, 3 KAI_LI, and anything
     * else REFERENCE. An empty list shows that type's empty state instead of filling the adapter.
     */
    override fun onTabSelected(tabPosition: Int) {
        val trackParams = hashMapOf<String, String>()
        val oddType =
            when (tabPosition) {
                0 -> {
                    if (getEuropeList().isEmpty()) {
                        getOddView()?.showEmpty(OddType.ODD_TYPE_EUROPE)
                    } else {
                        getOddsAdapter().setDataList(getEuropeList())
                    }
                    if (getSportId() == "1") {
                        trackParams["tab"] = "胜平负"
                    } else {
                        trackParams["tab"] = "胜负"
                    }
                    OddType.ODD_TYPE_EUROPE
                }
                1 -> {
                    if (getAsiaList().isEmpty()) {
                        getOddView()?.showEmpty(OddType.ODD_TYPE_ASIA)
                    } else {
                        getOddsAdapter().setDataList(getAsiaList())
                    }
                    if (getSportId() == "1") {
                        trackParams["tab"] = "让球"
                    } else {
                        trackParams["tab"] = "让分"
                    }
                    OddType.ODD_TYPE_ASIA
                }
                2 -> {
                    if (getBallList().isEmpty()) {
                        getOddView()?.showEmpty(OddType.ODD_TYPE_BALL)
                    } else {
                        getOddsAdapter().setDataList(getBallList())
                    }
                    if (getSportId() == "1") {
                        trackParams["tab"] = "总进球"
                    } else {
                        trackParams["tab"] = "总分"
                    }
                    OddType.ODD_TYPE_BALL
                }
                3 -> {
                    if (getKaiLiList().isEmpty()) {
                        getOddView()?.showEmpty(OddType.ODD_TYPE_KAI_LI)
                    } else {
                        getOddsAdapter().setDataList(getKaiLiList())
                    }
                    trackParams["tab"] = "凯利"
                    OddType.ODD_TYPE_KAI_LI
                }
                else -> {
                    if (getReferenceList().isEmpty()) {
                        getOddView()?.showEmpty(OddType.ODD_TYPE_REFERENCE)
                    } else {
                        getOddsAdapter().setDataList(getReferenceList())
                    }
                    trackParams["tab"] = "同指"
                    OddType.ODD_TYPE_REFERENCE
                }
            }
        // The current type is stored here, so the save-success observer below reloads the tab last
        // shown.
        setCurrentOddType(oddType)
        trackParams["sport_id"] = (getSportId() ?: "1")
        EventTracker.instance.trackEventByName("nortania_match_detail_odd_switch", trackParams)
    }

    override fun setTabs(matchItemSwitch: SegmentTabLayout?) {
        val trackParams = hashMapOf<String, String>()
        // The five labels follow the order onTabSelected expects. This call also logs a switch
        // event for the initial tab.
        if (getSportId() == "1") {
            matchItemSwitch?.setTabData(arrayOf("胜平负", "让球", "总进球", "凯利","同指"))
            trackParams["tab"] = "欧指"
        } else {
            matchItemSwitch?.setTabData(arrayOf("胜负", "让分", "总分", "凯利","同指"))
            trackParams["tab"] = "胜负"
        }
        trackParams["sport_id"] = (getSportId() ?: "1")
        EventTracker.instance.trackEventByName("nortania_match_detail_odd_switch", trackParams)
    }

    override fun createPresenter(
        matchId: String?,
        tournamentId: String?,
        homeTeamId: String?,
        awayTeamId: String?,
        homeTeamName: String?,
        awayTeamName: String?,
        reverse: Boolean?
    ): NewMatchDetailPageOddSoccerPresenter {
        // This uses the same fallback as the presenter argument, so tracking and the presenter
        // agree on the sport id.
        putParam("sport_id", getSportId() ?: "1")
        return NewMatchDetailPageOddSoccerPresenter(
            tournamentId,
            matchId ?: "",
            getSportId() ?: "1",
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
                getOddView()?.showEmpty(getCurrentOddType())
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
