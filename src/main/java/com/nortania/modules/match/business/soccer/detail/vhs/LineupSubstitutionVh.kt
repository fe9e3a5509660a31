/*
 * Renders the substitution section of a lineup card, one block per team, from the item data held
 * by a LineupSubstitutionPresenter. For each side, onBind either hides the team header and its row
 * container, or shows them, fills in the logo and name, clears the container and adds one
 * LineupSubstitutionItemView per substitution entry. Every row gets the presenter's
 * substitutionView as its player icon listener, so taps on a row's icon go to that view.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.match.business.soccer.detail.view.LineupSubstitutionItemView
import com.nortania.sk.R

class LineupSubstitutionVh(val context: Context, parent: ViewGroup) :
        BaseVh<LineupSubstitutionPresenter>(context, parent, R.layout.include_lineup_substitution) {

    override fun onBind(data: LineupSubstitutionPresenter?, position: Int) {
        data?.itemData?.let {
            // The header and the row container are hidden together when this side has no
            // substitutions. Visibility is set in both branches, so a recycled holder never shows
            // another match's state.
            if (it?.homeSubstituteInfo.isNullOrEmpty()) {
                containerView.findViewById<LinearLayout>(R.id.exchangeHomeTeamInfoLayout).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.homeTeamExchangeLayout).visibility = View.GONE
            } else {
                containerView.findViewById<LinearLayout>(R.id.exchangeHomeTeamInfoLayout).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.homeTeamExchangeLayout).visibility = View.VISIBLE
                containerView.findViewById<WebImageView>(R.id.exchangeHomeTeamIcon).loadAvatar(it?.homeTeamInfo?.logo?.url)
                // A missing team name becomes an empty string, so the text is then only the fixed
                // suffix.
                containerView.findViewById<TextView>(R.id.exchangeHomeTeamName).text = "${it?.homeTeamInfo?.teamName ?: ""}(主)"
                // Clearing before adding is needed because the holder is reused. Without it, rows
                // from an earlier bind would pile up: three old rows plus two new ones would show
                // five.
                containerView.findViewById<LinearLayout>(R.id.homeTeamExchangeLayout).removeAllViews()
                if(!it?.homeSubstituteInfo.isNullOrEmpty()){
                    for (index in  0 until it!!.homeSubstituteInfo.size){
                        // The itemView in the initializer is still the holder's own view, because
                        // the local of the same name only comes into scope after this line.
                        val itemView = LineupSubstitutionItemView(itemView.context)
                        itemView.setPlayerIconListener(data?.substitutionView)
                        // The second argument marks the entry as a home one; the away loop passes
                        // false for the same call.
                        itemView.setData(it.homeSubstituteInfo[index], true)
                        containerView.findViewById<LinearLayout>(R.id.homeTeamExchangeLayout).addView(itemView)
                    }
                }
            }
            if (it?.awaySubstituteInfo.isNullOrEmpty()) {
                containerView.findViewById<LinearLayout>(R.id.exchangeAwayTeamInfoLayout).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.awayTeamExchangeLayout).visibility = View.GONE
            } else {
                containerView.findViewById<LinearLayout>(R.id.exchangeAwayTeamInfoLayout).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.awayTeamExchangeLayout).visibility = View.VISIBLE
                containerView.findViewById<WebImageView>(R.id.exchangeAwayTeamIcon).loadAvatar(it?.awayTeamInfo?.logo?.url)
                containerView.findViewById<TextView>(R.id.exchangeAwayTeamName).text = "${it?.awayTeamInfo?.teamName ?: ""}(客)"
                containerView.findViewById<LinearLayout>(R.id.awayTeamExchangeLayout).removeAllViews()
                if(!it?.awaySubstituteInfo.isNullOrEmpty()){
                    for (index in  0 until it!!.awaySubstituteInfo.size){
                        val itemView = LineupSubstitutionItemView(itemView.context)
                        itemView.setPlayerIconListener(data?.substitutionView)
                        itemView.setData(it.awaySubstituteInfo[index], false)
                        containerView.findViewById<LinearLayout>(R.id.awayTeamExchangeLayout).addView(itemView)
                    }
                }
            }
        }
    }
}
