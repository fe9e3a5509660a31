/*
 * Binds MatchLiveTrendPresenter to item_match_live_trend. On each bind it loads both team logos
 * from the base info's URLs and hands the period and both trend collections to MatchLiveTrendView.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.match.business.soccer.detail.view.MatchLiveTrendView
import com.nortania.sk.R

class MatchLiveTrendVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MatchLiveTrendPresenter>(context, parent, R.layout.item_match_live_trend) {
    override fun onBind(data: MatchLiveTrendPresenter?, position: Int) {
        containerView.findViewById<WebImageView>(R.id.matchLiveTrendHomeIcon).setImageURI(data?.baseInfo?.homeInfo?.logo?.url)
        containerView.findViewById<WebImageView>(R.id.matchLiveTrendAwayIcon).setImageURI(data?.baseInfo?.awayInfo?.logo?.url)
        // A null presenter or period falls back to period 0, and the lists are passed on even when
        // null.
        containerView.findViewById<MatchLiveTrendView>(R.id.matchLiveTrendView).setViewData(
                data?.trendPeriod ?: 0,
                data?.liveTrends,
                data?.trendsByPeriod)
    }
}
