/*
 * Binds one row of the corner table and uses the model's position to pick which set of home and
 * away averages to show. Position 1 reads the total_ fields, 2 the home_ fields and 3 the away_
 * fields, for both teams. Any missing value shows as a dash. Each branch also sets the row label
 * and the background, and only position 2 is shaded.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.R as CoreR
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class CornerBallValueItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<CornerBallValueItemModel>(context, parent, R.layout.item_team_corner_ball) {

    override fun onBind(data: CornerBallValueItemModel?, position: Int) {
        // Any other position, a null model included, matches no branch, so every view and the
        // background keep whatever an earlier bind set.
        when (data?.position) {
            1 -> {
                containerView.findViewById<TextView>(R.id.cornerBallItemTitle).text = "全部"
                // data is non-null inside each branch, because a null model gives a null position,
                // which no branch matches.
                containerView.findViewById<TextView>(R.id.homeOppoCorner).text =
                    data.home?.total_rival_avg ?: "-"
                containerView.findViewById<TextView>(R.id.homeSelfCorner).text =
                    data.home?.total_own_avg ?: "-"
                containerView.findViewById<TextView>(R.id.homeAllCorner).text =
                    data.home?.total_avg ?: "-"

                // The away columns run total, own, rival, the mirror of the home side's rival,
                // own, total, and all of them read from the same field family.
                containerView.findViewById<TextView>(R.id.awayTotalCorner).text =
                    data.away?.total_avg ?: "-"
                containerView.findViewById<TextView>(R.id.awaySelfCorner).text =
                    data.away?.total_own_avg ?: "-"
                containerView.findViewById<TextView>(R.id.awayOppoCorner).text =
                    data.away?.total_rival_avg ?: "-"

                // The background is set in every branch, so a view last bound at position 2 does
                // not keep its shading.
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            2 -> {
                containerView.findViewById<TextView>(R.id.cornerBallItemTitle).text = "主场"
                containerView.findViewById<TextView>(R.id.homeOppoCorner).text =
                    data.home?.home_rival_avg ?: "-"
                containerView.findViewById<TextView>(R.id.homeSelfCorner).text =
                    data.home?.home_own_avg ?: "-"
                containerView.findViewById<TextView>(R.id.homeAllCorner).text =
                    data.home?.home_avg ?: "-"

                // The away team also reads home_ fields here, such as away.home_avg, so both sides
                // of this row show home_ values.
                containerView.findViewById<TextView>(R.id.awayTotalCorner).text =
                    data.away?.home_avg ?: "-"
                containerView.findViewById<TextView>(R.id.awaySelfCorner).text =
                    data.away?.home_own_avg ?: "-"
                containerView.findViewById<TextView>(R.id.awayOppoCorner).text =
                    data.away?.home_rival_avg ?: "-"

                // Only this row gets the shaded core color c_F7F7F8; rows 1 and 3 are set to
                // transparent.
                itemView.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_F7F7F8))
            }
            3 -> {
                containerView.findViewById<TextView>(R.id.cornerBallItemTitle).text = "客场"
                containerView.findViewById<TextView>(R.id.homeOppoCorner).text =
                    data.home?.away_rival_avg ?: "-"
                containerView.findViewById<TextView>(R.id.homeSelfCorner).text =
                    data.home?.away_own_avg ?: "-"
                containerView.findViewById<TextView>(R.id.homeAllCorner).text =
                    data.home?.away_avg ?: "-"

                // As in row 2, both teams read the same family, here the away_ fields, such as
                // away.away_avg.
                containerView.findViewById<TextView>(R.id.awayTotalCorner).text =
                    data.away?.away_avg ?: "-"
                containerView.findViewById<TextView>(R.id.awaySelfCorner).text =
                    data.away?.away_own_avg ?: "-"
                containerView.findViewById<TextView>(R.id.awayOppoCorner).text =
                    data.away?.away_rival_avg ?: "-"
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
