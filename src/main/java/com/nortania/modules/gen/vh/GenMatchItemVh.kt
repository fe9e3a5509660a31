/*
 * Binds one match row of a list: the round, tournament, time, the two teams, a score area chosen
 * by match status, a grid of tags and a list of report images or texts, then opens the match
 * detail on click. Basketball rows swap the two teams between the home-named and away-named views,
 * and the scores follow the same swap. The two adapters live as long as the holder. Each bind
 * therefore clears decorations, sets a fresh layout manager and replaces each adapter's data list,
 * so nothing from a recycled row stays behind.
 */
package com.nortania.modules.gen.vh

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.common.time.DateUtil
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.gen.page.GenDetailActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.nortania.core.R as CoreR

class GenMatchItemVh(val context: Context, parent: ViewGroup) : BaseVh<GenMatchItemPresenter>(context, parent, R.layout.item_gen_match) {

    /**
     * Created once per holder and reused on every bind; only its data list changes, through
     * setDataList.
     */
    private var mTagAdapter = CommonSelfRefreshAdapter()
    private var mReportAdapter = CommonSelfRefreshAdapter()

    @SuppressLint("SetTextI18n")
    override fun onBind(data: GenMatchItemPresenter?, position: Int) {
        // A null presenter or model returns before any view is touched.
        data ?: return
        val model = data.model ?: return
        containerView.findViewById<TextView>(R.id.genMatchWeek).text = model.lotteryInfo?.round
        // isSingle is compared as a string, so any value other than "1", null included, hides the
        // view.
        containerView.findViewById<TextView>(R.id.genMatchType).visibility = if (model.lotteryInfo?.isSingle == "1") View.VISIBLE else View.GONE
        containerView.findViewById<TextView>(R.id.genMatchName).text = model.tournamentInfo?.tournament_name
        containerView.findViewById<TextView>(R.id.genMatchTime).text = DateUtil.formatChineseMonthDayTime(model.matchInfo?.match_time)
        // For basketball the away team fills the home-named views and the home team fills the
        // away-named ones; the scores at 58 and 63 are ordered the same way.
        containerView.findViewById<WebImageView>(R.id.genMatchHomeLogo).setImageURI(if (data.isBasketball) model.teamInfo?.away_team_logo else model.teamInfo?.home_team_logo)
        containerView.findViewById<TextView>(R.id.genMatchHomeName).text = if (data.isBasketball) model.teamInfo?.away_team_name else model.teamInfo?.home_team_name
        containerView.findViewById<WebImageView>(R.id.genMatchAwayLogo).setImageURI(if (data.isBasketball) model.teamInfo?.home_team_logo else model.teamInfo?.away_team_logo)
        containerView.findViewById<TextView>(R.id.genMatchAwayName).text = if (data.isBasketball) model.teamInfo?.home_team_name else model.teamInfo?.away_team_name
        containerView.findViewById<TextView>(R.id.genMatchHomeTag).visibility = if (data.isBasketball) View.VISIBLE else View.GONE
        containerView.findViewById<TextView>(R.id.genMatchDesc).text = model.baseInfo?.desc
        // Status 2 shows a fixed label and hides the half score. Status 3 shows the full and half
        // scores in team-slot order: a basketball game at home 98, away 102 reads "102-98". Any
        // other status shows genSoccerSubstatueStr when it is non-null, otherwise "VS".
        if (model.matchInfo?.status == 2) {
            containerView.findViewById<TextView>(R.id.genMatchScore).apply {
                text = "进行中"
                setTextColor(Color.parseColor("#1CA332"))
            }
            containerView.findViewById<TextView>(R.id.genMatchHalfScore).visibility = View.GONE
        } else if (model.matchInfo?.status == 3) {
            containerView.findViewById<TextView>(R.id.genMatchScore).apply {
                text = if (data.isBasketball) "${model.matchInfo?.away_team_score}-${model.matchInfo?.home_team_score}" else "${model.matchInfo?.home_team_score}-${model.matchInfo?.away_team_score}"
                setTextColor(Color.parseColor("#FE0808"))
            }
            containerView.findViewById<TextView>(R.id.genMatchHalfScore).apply {
                visibility = View.VISIBLE
                text = if (data.isBasketball) "(${model.matchInfo?.away_team_half_time_score}-${model.matchInfo?.home_team_half_time_score})" else "(${model.matchInfo?.home_team_half_time_score}-${model.matchInfo?.away_team_half_time_score})"
            }
        } else {
            containerView.findViewById<TextView>(R.id.genMatchHalfScore).visibility = View.GONE
            if (model.matchInfo?.genSoccerSubstatueStr() != null) {
                containerView.findViewById<TextView>(R.id.genMatchScore).apply {
                    text = "${model.matchInfo?.genSoccerSubstatueStr()}"
                    setTextColor(Color.parseColor("#40A9FF"))
                }
            } else {
                containerView.findViewById<TextView>(R.id.genMatchScore).apply {
                    text = "VS"
                    setTextColor(Color.parseColor("#FE0808"))
                }
            }
        }
        //标签列表
        containerView.findViewById<ArenaRecyclerView>(R.id.genMatchTagView).apply {
            // Decorations are added on every bind, so they must be cleared first or the gaps would
            // stack up on a recycled holder.
            clearAllDecoration()
            // Null or empty tagInfo gives 1 column. One to four tags get one column each. Five or
            // more use 5 columns and wrap, so 3 tags give 3 columns and 7 tags give 5 columns over
            // 2 rows.
            val tagSize = (model.tagInfo?.size ?: 1).coerceAtLeast(1)
            layoutManager = if (tagSize <= 4) GridLayoutManager(this@GenMatchItemVh.context, tagSize) else GridLayoutManager(this@GenMatchItemVh.context, 5)
            adapter = mTagAdapter
            addItemDecoration(RvGridDecoration(DpiUtil.dp2px(5f), DpiUtil.dp2px(5f), DpiUtil.dp2px(4f), DpiUtil.dp2px(0f)))
        }
        val tagItems = mutableListOf<Any>().apply {
            model.tagInfo?.apply {
                forEach {
                    add(MatchTagItemPresenter(it))
                }
            }
        }
        (containerView.findViewById<RecyclerView>(R.id.genMatchTagView).layoutParams as ConstraintLayout.LayoutParams).apply {
            width = if (tagItems.size <= 4) ConstraintLayout.LayoutParams.WRAP_CONTENT else ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        mTagAdapter.setDataList(tagItems)
        //图文信息
        containerView.findViewById<ArenaRecyclerView>(R.id.genMatchReportView).apply {
            clearAllDecoration()
            // A non-empty image list gives a 3-column grid with 10dp gaps on every side. Otherwise
            // a vertical list with 5dp gaps between items is used.
            if (!model.reportImgList.isNullOrEmpty()) {
                addItemDecoration(RvGridDecoration(DpiUtil.dp2px(10f), DpiUtil.dp2px(10f), DpiUtil.dp2px(10f), DpiUtil.dp2px(10f)))
                isNestedScrollingEnabled = false
                layoutManager = GridLayoutManager(this@GenMatchItemVh.context, 3)
            } else {
                addItemDecoration(RvMiddleItemGap(DpiUtil.dp2px(5f), false, 0))
                layoutManager = LinearLayoutManager(this@GenMatchItemVh.context)
            }
            adapter = mReportAdapter
        }
        // When images exist, the text list is ignored. Otherwise each text becomes an item,
        // followed by one transparent 3dp placeholder only if there was at least one text. With
        // both lists empty the adapter gets an empty list.
        val reportItems = mutableListOf<Any>().apply {
            if (!model.reportImgList.isNullOrEmpty()) {
                model.reportImgList?.forEach {
                    add(MatchReportImgItemPresenter(it))
                }
            } else {
                model.reportTextList?.forEach {
                    add(MatchReportTextItemPresenter(it))
                }
                if (!model.reportTextList.isNullOrEmpty()) {
                    add(EmptyViewFactory.createPlaceHolder(
                            ColorUtils.getColorInt(CoreR.color.c_transparent),
                            DpiUtil.dp2px(3f)))
                }
            }
        }
        mReportAdapter.setDataList(reportItems)
        // The listener is replaced on each bind and captures this bind's model and presenter. The
        // detail page opens only when launchLoginIfNeeded returns false.
        containerView.findViewById<View>(R.id.genMatchItemLayout).setIntervalClickListener {
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                GenDetailActivity.start(context, model.matchInfo?.match_id, model.matchInfo?.sport_id, data.category)
            }
        }
    }
}
