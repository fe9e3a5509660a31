/*
 * Binds one special statistic row: the statistic name, a ratio bar, and a team label on each side.
 * The tournament's needReverse decides the side order, so the left value and left name always come
 * from the same team. When data or its fields are null, the views get null values.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.special

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.view.MatchRatioLineView
import com.nortania.sk.R

class EventSpecialItemVh(val context: Context, vp: ViewGroup) : BaseVh<SpecialEventPresenter>(
    context, vp, R.layout.item_event_list_info2
) {
    override fun onBind(data: SpecialEventPresenter?, position: Int) {
        // 现场信息
        val live = data?.liveStatic
        val base = data?.baseInfo

        val leftIndex: Float?
        val rightIndex: Float?
        val leftName: String?
        val rightName: String?

        val base0 = base?.tournament
        // Sides are reversed only when baseInfo and its tournament are both present. Otherwise
        // team1 goes left and team2 goes right.
        if (base != null && base0 != null && base0.needReverse()) {
            leftIndex = live?.team2
            rightIndex = live?.team1
            leftName = live?.team2Format
            rightName = live?.team1Format
        } else {
            leftIndex = live?.team1
            rightIndex = live?.team2
            leftName = live?.team1Format
            rightName = live?.team2Format
        }

        containerView.findViewById<TextView>(R.id.typeAliasCn).text = live?.showName
        containerView.findViewById<MatchRatioLineView>(R.id.ingShootRatio).setRatio(leftIndex, rightIndex, false)
        containerView.findViewById<TextView>(R.id.tvLeftInfo).text = leftName
        containerView.findViewById<TextView>(R.id.tvRightInfo).text = rightName
    }
}
