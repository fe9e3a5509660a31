/*
 * Shows a subtitle string and routes a click on the whole row through SpecialUrlRouter.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_goal_static_subtitle.view.*

class GoalStaticCommonSubTitleVh(val context: Context, parent: ViewGroup) : BaseVh<GoalStaticCommonSubTitlePresenter>(context, parent, R.layout.item_goal_static_subtitle) {

    override fun onBind(data: GoalStaticCommonSubTitlePresenter?, position: Int) {
        // The visible text comes from itemData, while the click routes with subTitle, so the two
        // fields can differ.
        containerView.goalStaticSubTitle.text = data?.itemData
        // The lambda reads data captured at this bind, so after the view is recycled a click
        // routes with the newest bound item.
        itemView.setIntervalClickListener {
            SpecialUrlRouter.route(context,data?.subTitle)
        }
    }

}
