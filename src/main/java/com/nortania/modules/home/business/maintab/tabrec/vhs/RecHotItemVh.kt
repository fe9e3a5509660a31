/*
 * Renders one hot-match card inside the horizontal list that RecHotVh builds. Each bind returns
 * early when the presenter or its item data is null. Otherwise it resizes the card against the
 * screen width and fills the tournament, time, team and report text and logos from nullable nested
 * fields. It then either wires a click that routes to the report URL and logs an analytics event,
 * or clears the click. The holder is reused across items, so every bind rewrites each view and
 * decides the click again.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import android.content.Context
import android.view.ViewGroup
import app.analytics.EventTracker
import app.nav.SpecialUrlRouter
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.common.time.DateUtil
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_rec_hot_match.view.*

class RecHotItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<RecHotItemPresenter>(context, parent, R.layout.item_rec_hot_match) {
    override fun onBind(data: RecHotItemPresenter?, position: Int) {
        data ?: return
        val itemData = data.itemData ?: return
        containerView.recHotCardView.run {
            // Example: on a 1080px-wide screen where 55dp converts to 165px, the card gets 915px;
            // the params object is assigned back so the view picks up the new width.
            val layoutParams = this.layoutParams
            // Card width is recomputed on every bind as ScreenUtils.getScreenWidth() minus 55dp.
            layoutParams.width = ScreenUtils.getScreenWidth() - DpiUtil.dp2px(55f)
            this.layoutParams = layoutParams
        }
        containerView.homeHotMatchTournamentName.text =
            "${itemData.lotteryInfo?.round} ${itemData.tournament_info?.tournament_name}"
        containerView.homeHotMatchTimeView.text =
            DateUtil.formatMonthDayTime(itemData.match_info?.match_time)
        containerView.hotMatchHomeTeamIcon.setImageURI(itemData.team_info?.home_team_logo)
        containerView.hotMatchHomeTeamName.text = itemData.team_info?.home_team_name
        containerView.hotMatchAwayTeamIcon.setImageURI(itemData.team_info?.away_team_logo)
        containerView.hotMatchAwayTeamName.text = itemData.team_info?.away_team_name
        containerView.homeHotMatchReportCountView.text =
            "绝密情报${itemData.match_info?.report_num}条"
        containerView.homeHotMatchReportTitleView.text =
            itemData.report_info?.title
        containerView.hotMatchReportContent.text =
            itemData.report_info?.content
        // Only a non-empty report_jump_url gets a click; the listener first routes through
        // SpecialUrlRouter, then tracks home_rec_today_news_click with that same URL under the key
        // tab.
        if (!itemData.report_jump_url.isNullOrEmpty()) {
            itemView.setIntervalClickListener {
                SpecialUrlRouter.route(
                    context,
                    itemData.report_jump_url
                )
                EventTracker.instance.track(
                    "home_rec_today_news_click",
                    mapOf("tab" to itemData.report_jump_url)
                )
            }
        } else {
            // Drops any listener that an earlier bind of this reused view may have set.
            itemView.setOnClickListener(null)
        }
    }
}
