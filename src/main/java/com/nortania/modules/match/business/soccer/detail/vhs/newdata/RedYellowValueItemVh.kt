/*
 * Binds one row of a comparison between the home and away sides, chosen by the presenter's
 * position. Positions 1, 2 and 3 read the total_*, home_* or away_* fields of homeStat and
 * awayStat, write them into eight TextViews, and then set the row title and background.
 * formatRedYellow shows each average string as given, or "-" when it is missing.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R.id

class RedYellowValueItemVh(val context: Context, parent: ViewGroup) : BaseVh<RedYellowValueItemPresenter>(context, parent, R.layout.match_red_yellow_value_item_vh) {

    override fun onBind(data: RedYellowValueItemPresenter?, position: Int) {
        // Only positions 1, 2 and 3 write to the views; a null presenter or any other position
        // leaves every view as it was.
        when (data?.position) {
            1 -> {
                // The yellow views take the fields without a red suffix, such as total_rival_avg,
                // and the red views take the matching *_red_avg field.
                containerView.findViewById<TextView>(id.homeOppoYellowValue).text = formatRedYellow(data.homeStat?.total_rival_avg)
                containerView.findViewById<TextView>(id.homeOwnYellowValue).text = formatRedYellow(data.homeStat?.total_own_avg)
                containerView.findViewById<TextView>(id.homeOppoRedValue).text = formatRedYellow(data.homeStat?.total_rival_red_avg)
                containerView.findViewById<TextView>(id.homeOwnRedValue).text = formatRedYellow(data.homeStat?.total_own_red_avg)

                // The away side writes into ids ending in View rather than Value, reading the same
                // field group as the home side in this branch.
                containerView.findViewById<TextView>(id.awayOwnRedView).text = formatRedYellow(data.awayStat?.total_own_red_avg)
                containerView.findViewById<TextView>(id.awayOppoRedView).text = formatRedYellow(data.awayStat?.total_rival_red_avg)
                containerView.findViewById<TextView>(id.awayOwnYellowView).text = formatRedYellow(data.awayStat?.total_own_avg)
                containerView.findViewById<TextView>(id.awayOppoYellowView).text = formatRedYellow(data.awayStat?.total_rival_avg)
                // Backgrounds run transparent, grey, transparent for positions 1 to 3, and each
                // branch sets one because the view keeps whatever colour was set on it before.
                itemView.setBackgroundColor(Color.TRANSPARENT)
                containerView.findViewById<TextView>(id.redYellowTitle).text = "全部"
            }

            // Position 2 reads the home_* fields of both the homeStat and the awayStat object, not
            // only those of the home team.
            2 -> {
                containerView.findViewById<TextView>(id.homeOppoYellowValue).text = formatRedYellow(data.homeStat?.home_rival_avg)
                containerView.findViewById<TextView>(id.homeOwnYellowValue).text = formatRedYellow(data.homeStat?.home_own_avg)
                containerView.findViewById<TextView>(id.homeOppoRedValue).text = formatRedYellow(data.homeStat?.home_rival_red_avg)
                containerView.findViewById<TextView>(id.homeOwnRedValue).text = formatRedYellow(data.homeStat?.home_own_red_avg)

                containerView.findViewById<TextView>(id.awayOwnRedView).text = formatRedYellow(data.awayStat?.home_own_red_avg)
                containerView.findViewById<TextView>(id.awayOppoRedView).text = formatRedYellow(data.awayStat?.home_rival_red_avg)
                containerView.findViewById<TextView>(id.awayOwnYellowView).text = formatRedYellow(data.awayStat?.home_own_avg)
                containerView.findViewById<TextView>(id.awayOppoYellowView).text = formatRedYellow(data.awayStat?.home_rival_avg)
                itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_F7F7F8))
                containerView.findViewById<TextView>(id.redYellowTitle).text = "主场"
            }
            // Position 3 likewise reads the away_* fields of both the homeStat and the awayStat
            // object.
            3 -> {
                containerView.findViewById<TextView>(id.homeOppoYellowValue).text = formatRedYellow(data.homeStat?.away_rival_avg)
                containerView.findViewById<TextView>(id.homeOwnYellowValue).text = formatRedYellow(data.homeStat?.away_own_avg)
                containerView.findViewById<TextView>(id.homeOppoRedValue).text = formatRedYellow(data.homeStat?.away_rival_red_avg)
                containerView.findViewById<TextView>(id.homeOwnRedValue).text = formatRedYellow(data.homeStat?.away_own_red_avg)

                containerView.findViewById<TextView>(id.awayOwnRedView).text = formatRedYellow(data.awayStat?.away_own_red_avg)
                containerView.findViewById<TextView>(id.awayOppoRedView).text = formatRedYellow(data.awayStat?.away_rival_red_avg)
                containerView.findViewById<TextView>(id.awayOwnYellowView).text = formatRedYellow(data.awayStat?.away_own_avg)
                containerView.findViewById<TextView>(id.awayOppoYellowView).text = formatRedYellow(data.awayStat?.away_rival_avg)
                itemView.setBackgroundColor(Color.TRANSPARENT)
                containerView.findViewById<TextView>(id.redYellowTitle).text = "客场"
            }
        }
    }

    /**
     * The average arrives as a string and is shown unchanged, so there is no zero check as in the
     * record row; only null becomes "-".
     */
    private fun formatRedYellow(data: String?): String {
        return data ?: "-"

    }
}
