/*
 * Title row with a two-tab switch and a clickable body. Tab selections go back to the presenter's
 * onTimeSelected callback. A click on the row routes the presenter's title through
 * SpecialUrlRouter.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import com.flyco.tablayout.listener.OnTabSelectListener
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_match_detail_figure_title.view.*

class GoalTimeTitleVh(val context: Context,parent: ViewGroup) : BaseVh<GoalTimeTitlePresenter>(context,parent,R.layout.item_match_detail_figure_title) {
    override fun onBind(data: GoalTimeTitlePresenter?, position: Int) {
        // Tab positions follow this array order: "全场" is 0 and "同主客" is 1.
        containerView.goalTimeSwitch.setTabData(arrayOf("全场","同主客"))
        // A new listener is set on each bind, so selections report to the most recently bound
        // presenter.
        containerView.goalTimeSwitch.setOnTabSelectListener(TabSelectListener(data))
        itemView.setIntervalClickListener {
            SpecialUrlRouter.route(context,data?.title)
        }
    }

    // Adapts the tab library's callbacks to the presenter's onTimeSelected callback.
    class TabSelectListener(private val presenter: GoalTimeTitlePresenter?) :
        OnTabSelectListener{
        /**
         * Tapping the current tab again does nothing.
         */
        override fun onTabReselect(position: Int) {

        }

        override fun onTabSelect(position: Int) {
            // No-op when the presenter or its callback is null; otherwise it passes the tab index
            // unchanged.
            presenter?.onTimeSelected?.invoke(position)

        }
    }
}
