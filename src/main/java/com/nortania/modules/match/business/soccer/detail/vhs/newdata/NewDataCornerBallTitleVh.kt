/*
 * Binds a two-column title row: the presenter's title goes to the home-side view and its subtitle
 * to the away-side view. A null presenter blanks both, which also clears recycled text.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

//角球/球门球 VH
class NewDataCornerBallTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<NewDataCornerBallTitlePresenter>(context, parent, R.layout.item_new_data_corner_ball_title) {
    override fun onBind(data: NewDataCornerBallTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.cornerBallHomeTitle).text = data?.title
        containerView.findViewById<TextView>(R.id.cornerBallAwayTitle).text = data?.subtitle
    }
}
