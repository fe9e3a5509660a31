/*
 * Binds one tab of the home wall tab strip and reports clicks on it. A tab counts as selected when
 * its name equals the presenter's filter. Selected tabs get the c_fe870f color, bold text and a
 * visible indicator, and others get c_666666, normal weight and no indicator. A click passes the
 * tab name and its user list to the presenter's callback, then tracks an event for known tab
 * names.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R.id
import app.analytics.EventTracker

/**
 * The layout and colors come from com.nortania.core.R, while the view ids come from
 * com.nortania.sk.R.id.
 */
class HomeWallTabVh(val context: Context,
                    parent: ViewGroup
) : BaseVh<HomeWallTabPresenter>(context, parent, R.layout.vh_home_wall_tab) {
    override fun onBind(data: HomeWallTabPresenter?, position: Int) {
        containerView.findViewById<TextView>(id.wallTabTitle)
            .apply {
                text = data?.tabModel?.tabName
            }
        // Both branches set every style attribute, so a recycled cell never keeps the other state.
        // A null presenter compares null with null and gets the selected style.
        if (data?.tabModel?.tabName == data?.filter) {
            containerView.findViewById<TextView>(id.wallTabTitle)
                .apply {
                    setTextColor(ColorUtils.getColorInt(R.color.c_fe870f))
                    typeface = Typeface.DEFAULT_BOLD
                }
            containerView.findViewById<View>(id.wallTabIndicator)
                .apply {
                    visibility = View.VISIBLE
                }
        } else {
            containerView.findViewById<TextView>(id.wallTabTitle)
                .apply {
                    setTextColor(ColorUtils.getColorInt(R.color.c_666666))
                    typeface = Typeface.DEFAULT
                }
            containerView.findViewById<View>(id.wallTabIndicator)
                .apply {
                    visibility = View.GONE
                }
        }
        itemView.setIntervalClickListener {
            data?.callback?.invoke(data.tabModel?.tabName, data.tabModel?.list)
            // Tab names other than the five listed produce no event, and the callback has already
            // run by this point.
            when(data?.tabModel?.tabName) {
                "总进球" ->
                    EventTracker.instance.trackEventByName("home_rec_shopkeeper_total_goals_click", emptyMap())
                "半全场" ->
                    EventTracker.instance.trackEventByName("home_rec_shopkeeper_half_whole_site_click", emptyMap())
                "单场" ->
                    EventTracker.instance.trackEventByName("home_rec_shopkeeper_single_field_click", emptyMap())
                "串关" ->
                    EventTracker.instance.trackEventByName("home_rec_shopkeeper_chuan_guan_click", emptyMap())
                "推荐" ->
                    EventTracker.instance.trackEventByName("home_rec_shopkeeper_recommend_click", emptyMap())
            }
        }
    }
}
