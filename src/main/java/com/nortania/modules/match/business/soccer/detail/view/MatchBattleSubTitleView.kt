/*
 * Builds the header row for the head-to-head list. In init it inflates its layout, sizes the two
 * betting-line title columns by sportId and orders the team labels by reverse.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.nortania.core.device.DpiUtil
import com.nortania.sk.R
import kotlinx.android.synthetic.main.view_match_battle_sub_title_layout.view.*

/**
 * 描述： 交战子布局标题
 */
class MatchBattleSubTitleView(context: Context?, val sportId: String?, val reverse: Boolean?) : LinearLayout(context) {


    init {
        LayoutInflater.from(context).inflate(R.layout.view_match_battle_sub_title_layout, this)
        var asTitleWidth: ViewGroup.LayoutParams = this.battleTeamAsTitle.layoutParams
        var tlTitleWidth: ViewGroup.LayoutParams = this.battleTeamTlTitle.layoutParams
        // Widths mirror MatchBattleItemView's line cells: 60dp each for sportId "2", which also
        // hides the corner title, otherwise 50dp and 45dp.
        if (sportId == "2") {
            this.battleTitleCorner.visibility = View.GONE
            asTitleWidth.width = DpiUtil.dp2px(60f)
            this.battleTeamAsTitle.layoutParams = asTitleWidth
            tlTitleWidth.width = DpiUtil.dp2px(60f)
            this.battleTeamTlTitle.layoutParams = tlTitleWidth
        } else {
            this.battleTitleCorner.visibility = View.VISIBLE
            asTitleWidth.width = DpiUtil.dp2px(50f)
            this.battleTeamAsTitle.layoutParams = asTitleWidth
            tlTitleWidth.width = DpiUtil.dp2px(45f)
            this.battleTeamTlTitle.layoutParams = tlTitleWidth
        }
        // Only an explicit true swaps the labels to put away (客队) on the left and home (主队) on the
        // right; false or null keep home first, matching rows whose reverse is not 1.
        if (reverse == true) {
            this.battleLeftView.text = "客队"
            this.battleRightView.text = "主队"
        } else {
            this.battleLeftView.text = "主队"
            this.battleRightView.text = "客队"
        }
    }
}
