/*
 * Draws, for each team, a horizontal timeline scaled to 95 minutes with goal icons laid over it.
 * onBind writes the team names, then handles the home list and then the away list. For each it
 * calls addBlockView, which fills a LinearLayout with bars weighted by the minute gaps between
 * entries, and addGoalIcon, which places tagged icons in a FrameLayout at margins from
 * viewMarginLeft. Both passes first remove what an earlier bind added, so a recycled holder can be
 * bound again.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalBean
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp
import com.nortania.modules.match.business.soccer.model.SoccerShowState
import com.nortania.sk.R

class EasyGoalVh(val context: Context, parent: ViewGroup) :
    BaseVh<EasyGoalPresenter>(context, parent, R.layout.match_item_detail_easy_goal) {

    /**
     * Marks added icons so the next bind removes only these and leaves the frame's other children
     * in place.
     */
    private val goalIconTag = "easyGoalIcon"

    /**
     * Rebuilds one team's bar row. Each bar's weight is the next entry's minute minus its own, so
     * entries must be in ascending minute order. Example: minutes 10 and 30, maxMin 95, match
     * playing with timePlayed "3000": 0 is prepended and 50 and 95 are appended, giving weights
     * 10, 20, 20, 45 and a weight-0 end cap.
     */
    private fun addBlockView(
        maxMin: Int,
        data: List<EasyGoalBean>?,
        rootView: LinearLayout,
        isHomeBlock: Boolean,
        matchResponse: MatchSoccerDetailLiveResp?
    ) {
        // Runs before the early return, so an empty list leaves a blank row rather than stale
        // bars.
        rootView.removeAllViews()
        // Nothing is drawn for null or empty data.
        if (data == null || data.isEmpty()) {
            return
        }
        //优先最后一个，最后的比分在后面会再次压入方阵
        val easyGoalLast = data.last()

        val firstGoal = data.first()

        //方阵颜色
        val easyGoalBlockColor: Int =
            (when (isHomeBlock) {
                true -> ContextCompat.getColor(
                    context,
                    com.nortania.core.R.color.c_F6502F_20
                )
                false -> ContextCompat.getColor(
                    context,
                    com.nortania.core.R.color.c_2F86F6_20
                )
            })

        //普通分割的颜色为透明
        val normalColor =
            ContextCompat.getColor(context, android.R.color.transparent)

        // Entries are inserted into this copy, so the caller's list is unchanged.
        var blockData: MutableList<EasyGoalBean> = mutableListOf()
        blockData.addAll(data)
        // A minute-0 placeholder makes the row start at kickoff. If the first entry is at minute
        // 10, the leading bar has weight 10.
        if (firstGoal.minute != 0) {
            val useless = EasyGoalBean()
            useless.minute = 0
            useless.easyGoal = "0"
            useless.status = "2"
            useless.statusCode = "1"
            blockData.add(0, useless)
        }

        /*
          判断最后一个方阵是否已经到达比赛规定时间max
          如果没有：
            判断当前比赛是否进行中，
            如果是，则压入两个方阵
                第一个：当前比赛时间，比分默认为0
                第二个：比赛规定时间max，比分默认为0
            如果不是，则只压入比赛规定时间max的方阵，比分沿用最后一个方阵
        */
        if (easyGoalLast.minute < maxMin) {
            // Only the playing state adds an elapsed-time bar; any other state, or a null
            // response, takes the else branch.
            val checkState = matchResponse?.mMatchSoccerInfo?.checkState()
            if (checkState == SoccerShowState.SHOW_STATE_PLAYING) {
                val currentMinuteBlock = EasyGoalBean()
                // timePlayed is read as seconds, floored to whole minutes and capped at maxMin.
                // "1530" gives 25, "6000" gives 95, and a missing or non-numeric value gives 0.
                currentMinuteBlock.minute =
                    matchResponse?.mMatchSoccerInfo?.timePlayed?.toIntOrNull()?.let {
                        (matchResponse?.mMatchSoccerInfo!!.timePlayed!!.toInt() / 60f).toInt().coerceAtMost(maxMin)
                    } ?: 0
                currentMinuteBlock.easyGoal = "0"
                currentMinuteBlock.status = "2"
                currentMinuteBlock.statusCode = "2"
                blockData.add(currentMinuteBlock)

                val lastBlock2 = EasyGoalBean()
                lastBlock2.minute = maxMin
                lastBlock2.easyGoal = "0"
                lastBlock2.status = "2"
                lastBlock2.statusCode = "2"
                blockData.add(lastBlock2)

            } else {
                // Outside play the row is padded to maxMin with the last score. If the last entry
                // is already at or past maxMin, nothing is appended.
                val lastBlock = EasyGoalBean()
                lastBlock.minute = maxMin
                lastBlock.easyGoal = easyGoalLast.easyGoal
                lastBlock.status = "2"
                lastBlock.statusCode = "2"
                blockData.add(lastBlock)
            }
        }

        //遍历GoalBean
        blockData.let {
            // Each entry but the last becomes a bar sized to the gap before its successor. The
            // last entry only supplies that end minute and is drawn as a cap.
            for ((index, goalBean) in it.withIndex()) {
                //判断角标是否越界
                if (index + 1 < blockData.size) {
                    //判断goalBean是否为数据，否则为占位布局
                    if (!goalBean.isEasyGoal) {
                        //算出方阵的权重（当前goalbean与下一个goalbean的回合之差）
                        val weight = blockData[index + 1].minute - goalBean.minute
                        //创建小条
                        val view = View(context)
                        //第一个方阵需要加判断，展位方阵背景颜色单独判断
                        if (index == 0) {
                            view.setBackgroundResource(R.drawable.match_easy_goal_not_start)
                        } else {
                            view.setBackgroundColor(normalColor)
                        }
                        //创建Layoutparams，小条宽度为0，按权重分布在LinearLayout容器中
                        val layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        // Width 0 plus a weight splits the row by minutes. When the entries span 0
                        // to 95, a weight of 20 takes 20/95 of the width.
                        layoutParams.weight = weight.toFloat()
                        view.layoutParams = layoutParams
                        rootView.addView(view)
                    } else {
                        //算出方阵的权重（当前goalbean与下一个goalbean的回合之差）
                        val weight = blockData[index + 1].minute - goalBean.minute
                        //创建小条
                        val view = View(context)
                        //第一个方阵背景需要特殊处理
                        if (index == 0) {
                            // Only the leading bar gets a side-specific drawable; later bars use
                            // the translucent team colour chosen above.
                            if (isHomeBlock) {
                                view.setBackgroundResource(R.drawable.match_easy_goal_shape_first_home)
                            } else {
                                view.setBackgroundResource(R.drawable.match_easy_goal_shape_first_away)
                            }
                        } else {
                            view.setBackgroundColor(easyGoalBlockColor)
                        }
                        //创建Layoutparams，小条宽度为0，按权重分布在LinearLayout容器中
                        val layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        layoutParams.weight = weight.toFloat()
                        view.layoutParams = layoutParams
                        rootView.addView(view)
                    }
                } else {
                    //最后一个方阵，不给权重，只压入圆角背景
                    val view = View(context)
                    //方阵圆角背景
                    val bgResource = if (goalBean.isEasyGoal) {
                        if (isHomeBlock) {
                            R.drawable.match_easy_goal_shape_last_block_home
                        } else {
                            R.drawable.match_easy_goal_shape_last_block_away
                        }
                    } else {
                        R.drawable.match_easy_goal_shape_last_block_not_start
                    }
                    view.setBackgroundResource(bgResource)
                    val layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    // Weight 0 leaves the cap out of the proportional split, so the earlier bars
                    // alone share the width.
                    layoutParams.weight = 0f
                    view.layoutParams = layoutParams
                    rootView.addView(view)
                }
            }
        }
    }

    /**
     * The full event list is passed in for both sides. Only events with typeId "9" whose isHost
     * (home) or isGuest (away) flag matches become icons.
     */
    private fun addGoalIcon(
        totalMin: Int,
        rootView: FrameLayout,
        eventList: List<EventSpecialModel>?,
        isHomeTeam: Boolean
    ) {
        // Runs backwards because removeViewAt shifts later children down, and a forward loop would
        // skip them.
        for (i in rootView.childCount - 1 downTo 0) {
            if (rootView.getChildAt(i).tag == goalIconTag) {
                rootView.removeViewAt(i)
            }
        }
        eventList?.forEach {
            if (it.typeId == "9") {
                if ((isHomeTeam && it.isHost) || (!isHomeTeam && it.isGuest)) {
                    val imageView = ImageView(context)
                    // Margins are scaled against the screen width minus 22dp, not the measured
                    // frame.
                    val layoutParams = FrameLayout.LayoutParams(
                        DpiUtil.dp2px(size = 11f),
                        DpiUtil.dp2px(size = 11f)
                    )
                    //按进球时间算出图标在方阵上的位置
                    layoutParams.leftMargin = viewMarginLeft(
                        totalWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - (DpiUtil.dp2px(size = 11f) * 2),
                        maxTime = totalMin, goalTime = it.time
                    )
                    layoutParams.gravity = Gravity.CENTER_VERTICAL
                    // goalType "2" and "4" each pick their own icon; any other value, null
                    // included, gets the default.
                    val icon =
                        when (it.goalType) {
                            "2" -> R.mipmap.match_icon_event_goal_pen
                            "4" -> R.mipmap.match_icon_event_goal_own
                            else -> R.mipmap.match_icon_event_goal_default
                        }
                    imageView.setImageResource(icon)
                    imageView.tag = goalIconTag
                    imageView.layoutParams = layoutParams
                    rootView.addView(imageView)
                }
            }
        }
    }

    /**
     * Turns a time in seconds into a left margin in pixels. The value named percent holds minutes,
     * scaled over maxTime across totalWidth less 11dp, then shifted left 11dp and clamped at 0.
     * Example with 11dp = 33px and totalWidth 1014: "2850" is 47.5 minutes, 981 * 47.5 / 95 =
     * 490.5, and minus 33 gives 457. "60" gives about 10.3, which is clamped to 0. A null or
     * non-numeric time gives 0.
     */
    private fun viewMarginLeft(totalWidth: Int, maxTime: Int, goalTime: String?): Int {
        goalTime?.let {
            it.toFloatOrNull()?.let {
                var percent = (it.toFloat() / 60f)
                var tempView = totalWidth - DpiUtil.dp2px(size = 11f)

                var left = tempView * percent / maxTime

                return if (left - DpiUtil.dp2px(size = 11f) >= 0) {
                    (left - DpiUtil.dp2px(size = 11f)).toInt()
                } else {
                    0
                }
            }
        }
        return 0
    }

    /**
     * Each name sits behind nullable lookups. If any link is null, setText is skipped and the
     * TextView keeps its earlier text.
     */
    override fun onBind(data: EasyGoalPresenter?, position: Int) {
        data?.let { presenter ->
            presenter.liveResp?.let { resp ->
                resp.mMatchSoccerInfo?.let { info ->
                    info.homeInfo?.let { homeInfo ->
                        containerView.findViewById<TextView>(R.id.easyGoalHomeTeamName).setText(
                            homeInfo.cnAlias
                        )
                    }
                }
            }
        }

        data?.let { presenter ->
            presenter.liveResp?.let { resp ->
                resp.mMatchSoccerInfo?.let { info ->
                    info.awayInfo?.let { homeInfo ->
                        containerView.findViewById<TextView>(R.id.easyGoalAwayTeamName).setText(
                            homeInfo.cnAlias
                        )
                    }
                }
            }
        }

        // Without itemData, neither rows nor icons are rebuilt. A null team list clears its bar
        // row, but its icons are still drawn.
        data?.itemData?.let { response ->
            response.home.let { dataList ->
                val rootView =
                    containerView.findViewById<LinearLayout>(R.id.easyGoalHomeBlockContainer)
                // maxMin and totalMin share 95, so icon margins use the same minute range as the
                // bars.
                addBlockView(
                    maxMin = 95,
                    data = dataList,
                    rootView = rootView,
                    isHomeBlock = true,
                    matchResponse = data?.liveResp
                )
                val rootViewFrame = containerView.findViewById<FrameLayout>(R.id.easyGoalHomeLayout)
                addGoalIcon(
                    totalMin = 95,
                    rootView = rootViewFrame,
                    eventList = data?.eventSpecials,
                    isHomeTeam = true
                )
            }
            // With the flags false, the away pass picks the away colour and drawables and the
            // events flagged isGuest.
            response.away.let { dataList ->
                val rootView =
                    containerView.findViewById<LinearLayout>(R.id.easyGoalAwayBlockContainer)
                addBlockView(
                    maxMin = 95,
                    data = dataList,
                    rootView = rootView,
                    isHomeBlock = false,
                    matchResponse = data?.liveResp
                )
                val rootViewFrame = containerView.findViewById<FrameLayout>(R.id.easyGoalAwayLayout)
                addGoalIcon(
                    totalMin = 95,
                    rootView = rootViewFrame,
                    eventList = data?.eventSpecials,
                    isHomeTeam = false
                )
            }
        }
    }
}
