/*
 * Binds one row of a team record table: a title, then win, draw and loss counts plus three
 * handicap counts read from the presenter's itemData. The presenter's index picks the title prefix
 * and the row background, so rows alternate between transparent and grey. Every count goes through
 * formatCount, which shows "-" for a missing or zero value.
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

class RecordFeatureItemVh(val context: Context, parent: ViewGroup) : BaseVh<RecordFeatureItemPresenter>(context, parent, R.layout.match_record_feature_item_vh) {

    override fun onBind(data: RecordFeatureItemPresenter?, position: Int) {
        // Nothing is written when the presenter or its itemData is null, so the views keep
        // whatever text they held before.
        data?.itemData ?: return
        data.let {
            it.itemData?.let { item ->
                containerView.findViewById<TextView>(id.recordFeatureTitle).text = when (it.index) {
                    // Indexes 1 and 3 get a transparent background and 2 and the rest grey; each
                    // branch sets it because a view keeps the last colour set on it. Example:
                    // index 2 with opposite_team_count 6 gives the second prefix followed by "6"
                    // on grey.
                    1 -> {
                        itemView.setBackgroundColor(Color.TRANSPARENT)
                        "主队对阵前${item.opposite_team_count}"
                    }
                    2 -> {
                        itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_F7F7F8))
                        "主队对阵后${item.opposite_team_count}"
                    }
                    3 -> {
                        itemView.setBackgroundColor(Color.TRANSPARENT)
                        "客队对阵前${item.opposite_team_count}"
                    }
                    else -> {
                        // The else branch takes index 4 and also any other value, such as 0, so
                        // those rows get the last title prefix.
                        itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_F7F7F8))
                        "客队对阵后${item.opposite_team_count}"
                    }
                }
                // Example: win_count 5 shows "5", while 0 or null shows "-".
                containerView.findViewById<TextView>(id.recordFeatureWin).text = formatCount(item.win_count)
                containerView.findViewById<TextView>(id.recordFeatureDraw).text = formatCount(item.draw_count)
                containerView.findViewById<TextView>(id.recordFeatureLoss).text = formatCount(item.loss_count)
                containerView.findViewById<TextView>(id.recordFeatureHandicapWin).text =
                    formatCount(item.win_handicap_count)
                containerView.findViewById<TextView>(id.recordFeatureHandicapDraw).text =
                    formatCount(item.draw_handicap_count)
                containerView.findViewById<TextView>(id.recordFeatureHandicapLoss).text =
                    formatCount(item.loss_handicap_count)
            }
        }
    }

    /**
     * Zero and null are treated alike, so a real count of zero cannot be told apart from missing
     * data on screen.
     */
    private fun formatCount(data: Int?): String {
        return if (data==null||data==0)"-"
        else data.toString()
    }
}
