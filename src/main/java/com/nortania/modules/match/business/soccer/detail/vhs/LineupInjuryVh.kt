/*
 * Binds a lineup-injury row that shows, for each side, the team logo, the team name with a side
 * suffix, and one LineupInjuryView per injured player. The home and away halves run the same steps
 * independently. A null or empty injury list hides both that side's header and its player
 * container. Otherwise both are shown and the container is rebuilt from the list.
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
import com.nortania.modules.match.business.soccer.detail.view.LineupInjuryView
import com.nortania.sk.R

class LineupInjuryVh(val context: Context, parent: ViewGroup) :
    BaseVh<LineupInjuryPresenter>(context, parent, R.layout.match_lineup_injury_vh) {

    override fun onBind(data: LineupInjuryPresenter?, position: Int) {
        if (data == null) return
        // A null presenter or null item data returns before any view is touched, so visibility,
        // names and player rows from an earlier bind stay as they were.
        val model = data.getItemData() ?: return
        // The header layout and the rows layout are hidden together, so a side with no injuries
        // takes no space. Rows left in its container from an earlier bind are hidden rather than
        // removed.
        if (model.getHomePlayerInjury().isNullOrEmpty()) {
            containerView.findViewById<LinearLayout>(R.id.exchangeHomeTeamInfoLayout).visibility = View.GONE
            containerView.findViewById<LinearLayout>(R.id.homeTeamExchangeLayout).visibility=View.GONE
        } else {
            containerView.findViewById<LinearLayout>(R.id.exchangeHomeTeamInfoLayout).visibility = View.VISIBLE
            containerView.findViewById<LinearLayout>(R.id.homeTeamExchangeLayout).visibility=View.VISIBLE
            // loadAvatar receives a null URL when the team info or its logo is missing.
            loadAvatar(
                containerView.findViewById<WebImageView>(R.id.exchangeHomeTeamIcon),model.getHomeTeamInfo()?.logo?.url
            )
            containerView.findViewById<TextView>(R.id.exchangeHomeTeamName).text ="${model.getHomeTeamInfo()?.teamName ?: ""}(主)"
            // Clearing before adding keeps a rebind from appending to the rows of the previous
            // bind.
            containerView.findViewById<LinearLayout>(R.id.homeTeamExchangeLayout).removeAllViews()
            if (!model.getHomePlayerInjury().isNullOrEmpty()) {
                // The !! relies on getHomePlayerInjury returning a non-null list again on this
                // second call, as it did in the check above.
                for (item in model.getHomePlayerInjury()!!) {
                    val leftView = LineupInjuryView(context)
                    // The second argument is true for home rows and false for away rows. It is the
                    // only difference between the two sides' player views.
                    leftView.setData(item,true)
                    containerView.findViewById<LinearLayout>(R.id.homeTeamExchangeLayout).addView(leftView)
                }
            }
        }

        // The away side mirrors the home steps with its own layouts, the away suffix, and false as
        // the side flag.
        if (model.getAwayPlayerInjury().isNullOrEmpty()) {
            containerView.findViewById<LinearLayout>(R.id.exchangeAwayTeamInfoLayout).visibility = View.GONE
            containerView.findViewById<LinearLayout>(R.id.awayTeamExchangeLayout).visibility=View.GONE
        } else {
            containerView.findViewById<LinearLayout>(R.id.exchangeAwayTeamInfoLayout).visibility = View.VISIBLE
            containerView.findViewById<LinearLayout>(R.id.awayTeamExchangeLayout).visibility=View.VISIBLE
            loadAvatar(
                containerView.findViewById<WebImageView>(R.id.exchangeAwayTeamIcon),model.getAwayTeamInfo()?.logo?.url
            )
            containerView.findViewById<TextView>(R.id.exchangeAwayTeamName).text = "${model.getAwayTeamInfo()?.teamName ?: ""}(客)"
            containerView.findViewById<LinearLayout>(R.id.awayTeamExchangeLayout).removeAllViews()
            if (!model.getAwayPlayerInjury().isNullOrEmpty()) {
                for (item in model.getAwayPlayerInjury()!!) {
                    val rightView = LineupInjuryView(context)
                    rightView.setData(item,false)
                    containerView.findViewById<LinearLayout>(R.id.awayTeamExchangeLayout).addView(rightView)
                }
            }
        }
    }
}
