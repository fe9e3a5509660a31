/*
 * Sets up the column header of the head-to-head table from its presenter. Its text decides the
 * team column widths and whether the corner label shows. Its flag decides which side is labelled
 * home and which away. Both branches of each choice set every property they touch, so a recycled
 * header keeps nothing from its previous item.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MatchBattleSubTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchBattleSubTitlePresenter>(context, parent, R.layout.item_match_data_hisbattle_title) {
    override fun onBind(data: MatchBattleSubTitlePresenter?, position: Int) {
        val dataTeamAsTitle = containerView.findViewById<TextView>(R.id.battleTeamAsTitle)
        val para1 = dataTeamAsTitle.layoutParams
        val dataTeamAbTitle = containerView.findViewById<TextView>(R.id.battleTeamTlTitle)
        val para2 = dataTeamAbTitle.layoutParams

        // Only the exact text "2" hides the corner label and makes both team columns 60dp wide.
        // Any other value, including a null presenter, shows the label and uses widths of 50dp and
        // 45dp.
        if (data?.text == "2") {
            containerView.findViewById<TextView>(R.id.battleTitleCorner).visibility = View.GONE
            // The params are assigned back after the width changes so the view requests a new
            // layout with the new size.
            para1.width = DpiUtil.dp2px(60f)
            dataTeamAsTitle.layoutParams = para1

            para2.width = DpiUtil.dp2px(60f)
            dataTeamAbTitle.layoutParams = para2
        } else {
            containerView.findViewById<TextView>(R.id.battleTitleCorner).visibility = View.VISIBLE
            para1.width = DpiUtil.dp2px(50f)
            dataTeamAsTitle.layoutParams = para1

            para2.width = DpiUtil.dp2px(45f)
            dataTeamAbTitle.layoutParams = para2
        }

        // When flag is true, the left column reads 客队 (away) and the right 主队 (home); a false or
        // null flag gives the reverse.
        if (data?.flag == true) {
            containerView.findViewById<TextView>(R.id.battleLeftView).text = "客队"
            containerView.findViewById<TextView>(R.id.battleRightView).text = "主队"
        } else {
            containerView.findViewById<TextView>(R.id.battleLeftView).text = "主队"
            containerView.findViewById<TextView>(R.id.battleRightView).text = "客队"
        }
    }


}
