/*
 * Draws a home bar and an away bar for one row, each made of a blank view and a ratio view whose
 * LinearLayout weights add up to 1, plus a percentage label. The presenter's homeValue and
 * awayValue are used as fractions of the full bar width.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class GoldNumStaticItemVh(val context: Context, parent: ViewGroup):
    BaseVh<GoldNumStaticItemPresenter>(context, parent, R.layout.soccer_item_gold_han_static_content) {
    
    @SuppressLint("SetTextI18n")
    override fun onBind(data: GoldNumStaticItemPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.goldNumTime).text = data?.title
    
        // A null presenter or value falls back to 0, giving blank weight 1, ratio weight 0 and the
        // label "0%".
        val homeValue = data?.homeValue ?: 0F
        val awayValue = data?.awayValue ?: 0F
        containerView.findViewById<View>(R.id.homeGoalBlankView).apply {
            // The cast requires this view's parent to be a LinearLayout. Assigning layoutParams
            // again makes the new weight take effect on the next layout pass.
            this.layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = 1F - homeValue
            }
        }
        containerView.findViewById<View>(R.id.homeGoalRatioView).apply {
            this.layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = homeValue
            }
        }
        // For example, homeValue 0.356 gives 35.6, and toInt truncates that to "35%". A blank
        // weight of 0.644 and a ratio weight of 0.356 split the width.
        containerView.findViewById<TextView>(R.id.homeGoldNumberView).text =
            "${(homeValue * 100).toInt()}%"
    
    
        containerView.findViewById<View>(R.id.awayGoalBlankView).apply {
            this.layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = 1F - awayValue
            }
        }
        containerView.findViewById<View>(R.id.awayGoalRatioView).apply {
            this.layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = awayValue
            }
        }
        containerView.findViewById<TextView>(R.id.awayGoldNumberView).text =
            "${(awayValue * 100).toInt()}%"
        
    }
}
