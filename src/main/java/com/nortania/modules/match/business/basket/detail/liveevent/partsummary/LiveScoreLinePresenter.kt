package com.nortania.modules.match.business.basket.detail.liveevent.partsummary

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveResp

/**
 * 描述：具体比赛数据一行
 * @property teamName String?
 * @property period1Score String?
 * @property period2Score String?
 * @property period3Score String?
 * @property period4Score String?
 * @property otScore String?
 * @property totalScore String?
 * @property isHome Boolean
 *  Period1 : 第一节比分
 *   Period2 : 第二节比分
 *   Period3 : 第三节比分
 *   Period4 : 第四节比分
 *   ot : 加时赛比分
 *
 */
@RenderedViewHolder(ItemTableLineItemVh::class)
class LiveScoreLinePresenter : BasePresenter<Any>(null) {
    var teamName: String? = null
    var period1Score: String? = null
    var period2Score: String? = null
    var period3Score: String? = null
    var period4Score: String? = null
    var otScore: String? = null
    var totalScore: String? = null
    var isHome: Boolean = false

    /**
     * 填入最新赛比分 数据
     * @param resp MatchBasketDetailLiveResp?
     * @param h Boolean true 为主场，false 为客场
     */
    fun bindScores(resp: MatchBasketDetailLiveResp?, h: Boolean) {
        val points = resp?.mMatchBasketInfo
        isHome = h
        // When h is true, team1 and homeInfo are used. When false, team2 and awayInfo are used.
        teamName = if (h) points?.homeInfo?.cnAlias else points?.awayInfo?.cnAlias
        // Type names must match exactly, and unknown types are skipped. If a type repeats, its
        // last value wins. A period missing from resp keeps the value this presenter held before.
        // For example, h = true with Period1 team1 "25" and team2 "20" sets period1Score to "25".
        points?.scores?.forEach { item ->
            val score = if (h) item.team1 else item.team2
            when (item.type) {
                "Period1" -> period1Score = score
                "Period2" -> period2Score = score
                "Period3" -> period3Score = score
                "Period4" -> period4Score = score
                "ot" -> otScore = score
            }
        }
        // The total comes from normalScore, not from adding up the periods.
        totalScore = if (h) points?.normalScore?.team1 else points?.normalScore?.team2
    }
}
