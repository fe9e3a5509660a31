/*
 * Binds a title row by writing the presenter's itemData into the one TextView of the corner-ball
 * title layout.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class CornerBallTeamTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<CornerBallTeamTitlePresenter>(context, parent, R.layout.item_team_corner_ball_title) {

    override fun onBind(data: CornerBallTeamTitlePresenter?, position: Int) {
        val cornerTv = containerView.findViewById<TextView>(R.id.cornerBallTournament)
        val title = data?.itemData
        // A null presenter gives a null title, so the text is cleared and no text from an earlier
        // bind is left in the view.
        cornerTv.text = title
    }

}
