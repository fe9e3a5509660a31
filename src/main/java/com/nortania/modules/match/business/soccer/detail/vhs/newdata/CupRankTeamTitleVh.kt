/*
 * Holds the cup ranking header row. It inflates item_cup_rank_title, and onBind writes nothing, so
 * all of the row's content comes from the layout.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 * 杯赛积分排名
 */
class CupRankTeamTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<CupRankTeamTitlePresenter>(context, parent, R.layout.item_cup_rank_title) {

    override fun onBind(data: CupRankTeamTitlePresenter?, position: Int) {
    }

}
