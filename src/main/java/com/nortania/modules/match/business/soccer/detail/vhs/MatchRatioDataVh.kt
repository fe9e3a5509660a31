/*
 * Rebuilds the ratio container on every bind, adding one MatchDataRatioContainerView for each
 * entry whose two team values form a usable pair.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.nortania.common.time.IntParser
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.view.MatchDataRatioContainerView
import com.nortania.sk.R

class MatchRatioDataVh(val context: Context, parent: ViewGroup
) : BaseVh<MatchRatioDataPresenter>(context, parent, R.layout.item_soccer_data_ratio) {
    override fun onBind(data: MatchRatioDataPresenter?, position: Int
    ) {
        // Clearing first keeps a rebound row from stacking old views.
        containerView.findViewById<LinearLayout>(R.id.soccerLiveRatioContainer).removeAllViews()
        data?.itemData?.forEach {
            val t1 = it.team1
            val t2 = it.team2
            // An entry missing either side's value adds no view.
            if (t1.isNullOrEmpty() || t2.isNullOrEmpty()) {
                return@forEach
            }
            // IntParser is given 0 as the default for these values.
            val t1Int = IntParser.parseIntOrDefault(t1, 0)
            val t2Int = IntParser.parseIntOrDefault(t2, 0)

            // Both sides at zero or below add no view, which keeps each divisor below positive.
            if (t1Int <= 0 && t2Int <= 0) {
                return@forEach
            }

            // The larger side gets 1f and the smaller side its share of it; for example, 3 and 6
            // give 0.5f and 1f.
            val ratioView = when {
                t1Int == t2Int -> MatchDataRatioContainerView(it, 1f, 1f, context)
                t1Int < t2Int -> MatchDataRatioContainerView(it, 1f * t1Int / t2Int, 1f, context)
                else -> MatchDataRatioContainerView(it, 1f, 1f * t2Int / t1Int, context)
            }
            containerView.findViewById<LinearLayout>(R.id.soccerLiveRatioContainer).addView(ratioView)
        }
    }
}
