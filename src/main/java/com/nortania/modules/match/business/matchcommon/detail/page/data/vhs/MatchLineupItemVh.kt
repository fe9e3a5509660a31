/*
 * Binds one lineup row of up to six columns. The number of titles in the presenter decides how
 * many columns are shown, while the values come from the fields of data.team. The background
 * alternates by position, and columns 4 to 6 are hidden or shown on every bind that has at least
 * three titles.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.match_lineup_item.view.*

/**
 * 首发阵容公共VH item
 */
class MatchLineupItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchLineupItemPresenter>(context, parent, R.layout.match_lineup_item) {
    // Despite the name, this holds c_FCFCFC.
    private val colorGray = ContextCompat.getColor(context, R.color.c_FCFCFC)
    private val colorWhite = ContextCompat.getColor(context, R.color.white)
    // Position 0 gets c_FCFCFC and position 1 gets white, the opposite order to the injury lines.
    override fun onBind(data: MatchLineupItemPresenter?, position: Int) {
        with(containerView) {
            if (position % 2 == 0) {
                matchLineupItemRoot.setBackgroundColor(colorGray)
            } else {
                matchLineupItemRoot.setBackgroundColor(colorWhite)
            }
            // With null data or null or empty titles, only the background is set and the columns
            // are not touched.
            if (data != null && !data.titles.isNullOrEmpty()) {
                // Columns are filled in as far as the title count reaches
                val size = data.titles!!.size
                // With 4 titles, columns 1 to 4 are filled and columns 5 and 6 are hidden. Fewer
                // than 3 titles fill nothing.
                if (size >= 3) {
                    // Columns 1 to 3 always show shirt number, player name and position name once
                    // there are 3 or more titles.
                    matchLineupItemContent1.text = data.team.shirt_number
                    matchLineupItemContent2.text = data.team.player_name
                    matchLineupItemContent3.text = data.team.position_name
                    // Columns 4 to 6 are hidden first, then shown as far as the title count reaches.
                    matchLineupItemContent4.visibility = View.GONE
                    matchLineupItemContent5.visibility = View.GONE
                    matchLineupItemContent6.visibility = View.GONE
                    if (size >= 4) {
                        matchLineupItemContent4.visibility = View.VISIBLE
                        matchLineupItemContent4.text = data.team.fourth_key
                        if (size >= 5) {
                            matchLineupItemContent5.visibility = View.VISIBLE
                            matchLineupItemContent5.text = data.team.fifth_key
                            // Six or more titles fill all six columns; titles beyond the sixth
                            // have no column.
                            if (size >= 6) {
                                matchLineupItemContent6.visibility = View.VISIBLE
                                matchLineupItemContent6.text = data.team.sixth_key
                            }
                        }
                    }
                }
            }
        }
    }


}
