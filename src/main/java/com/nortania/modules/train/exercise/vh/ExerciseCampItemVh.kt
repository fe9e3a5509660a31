/*
 * Binds one training-camp list item: its title, cover, joined count, a strip of paying users'
 * avatars, a status badge based on the time, and an optional bottom sign-up strip. onBind drives
 * all of it. For campType "1" and "3" it compares startTime with the current time in seconds, then
 * calls setCampStatus, which styles the badge through setStyle. It also calls showBottomView,
 * which changes the cover's corner rounding as well. One adapter instance is reused across binds,
 * and tapping the item goes through the login check before it opens the detail page.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.generic.RoundingParams
import com.nortania.common.time.DateUtil
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.page.ExerciseDetailActivity
import com.nortania.sk.R
import com.yanzhenjie.nohttp.tools.setLeftDrawable
import kotlinx.android.synthetic.main.item_exercise_camp.view.*
import java.util.Calendar

class ExerciseCampItemVh(val context: Context, parent: ViewGroup) : BaseVh<ExerciseCampPresenter>(
    context, parent, R.layout.item_exercise_camp) {

    /**
     * One adapter per holder; each bind replaces its data with the current camp's avatars instead
     * of creating a new adapter.
     */
    private var mAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()

    /**
     * Corner radius in pixels, computed once per holder and shared by both rounding modes in
     * showBottomView.
     */
    private val dp5 = DpiUtil.dp2px(5f).toFloat()

    /**
     * Times are epoch seconds, which is why the clock is divided by 1000, and a null start or end
     * is treated as 0. Example: with start 100 and end 200, now 150 gives the running label, now
     * 50 gives the not-started label and now 250 gives the ended label.
     */
    private fun setCampStatus(startTime: Long?, endTime: Long?) {
        val s = startTime ?: 0L
        val e = endTime ?: 0L
        val currentTime = Calendar.getInstance().timeInMillis / 1000
        // Visibility is forced on because a recycled holder may have hidden the badge for campType
        // "2".
        containerView.exeCampStatus.visibility = View.VISIBLE
        containerView.exeCampStatus.text =
                when {
                    s > currentTime -> {
                        setStyle(false)
                        "待开营"
                    }
                    currentTime > s && e > currentTime -> {
                        setStyle(true)
                        "进行中"
                    }
                    else                               -> {
                        setStyle(false)
                        "已结束"
                    }
                }
    }

    /**
     * Both branches set the text color and the left drawable, so a recycled badge never keeps the
     * running style from an earlier item.
     */
    private fun setStyle(isRunning: Boolean) {
        containerView.exeCampStatus.setTextColor(
                if (isRunning) Color.parseColor("#DA251C") else Color.WHITE)
        if (isRunning) containerView.exeCampStatus.setLeftDrawable(R.drawable.bg_exe_statue_rectangle)
        else containerView.exeCampStatus.setLeftDrawable(null)
    }

    //默认值为静态常量可以不用传入
    private fun showBottomView(showBottom: Boolean,
                               isBuy: String? = null,
                               startTime: Long? = null,
                               source: String? = null,
                               campType: String? = null) {
        // With the bottom strip shown, only the cover's top corners are rounded because the strip
        // sits directly under it; otherwise all four corners are rounded.
        if (showBottom) {
            // The register button appears only when isBuy is exactly "0" and campType is not "3";
            // a null isBuy hides it.
            containerView.exeRegNow.visibility =
                    if (isBuy == "0" && campType != "3") View.VISIBLE else View.GONE
            containerView.exeStartTime.visibility = View.VISIBLE
            containerView.exeStartTime.text = DateUtil.formatChineseMonthDayTime(
                    startTime) + "开营"
            containerView.exeRegLayout.visibility = View.VISIBLE
            containerView.exeBgImg.setRoundingParmas(RoundingParams().setCornersRadii(dp5, dp5, 0f, 0f))
            // The join overlay switches between a translucent black fill here and the bg_exe_join
            // drawable in the other branch, so each bind overwrites the previous background.
            containerView.exeJoinLayout.setBackgroundColor(ColorUtils.getColorInt(
                    com.nortania.core.R.color.c_black_50))
        } else {
            containerView.exeRegLayout.visibility = View.GONE
            containerView.exeBgImg.setRoundingParmas(RoundingParams().setCornersRadii(dp5, dp5, dp5, dp5))
            containerView.exeJoinLayout.setBackgroundResource(R.drawable.bg_exe_join)
        }
    }

    override fun onBind(data: ExerciseCampPresenter?, position: Int) {
        // Returns without touching any view when the presenter or its detail is null.
        val model = data?.detail ?: return
        containerView.exeJoinTitle.text = model.campName

        containerView.exeBgImg.setImageURI(model.coverPic)

        // Hidden when orderNum is null, empty or parses to 0; the text is still assigned in every
        // case.
        containerView.exeJoinNum.visibility =
                if (model.orderNum.isNullOrEmpty() || model.orderNum!!.toInt() == 0) View.GONE else View.VISIBLE
        containerView.exeJoinNum.text = model.orderNum + "人已入营"
        // A new horizontal layout manager is attached on each bind, while the same adapter is
        // reused.
        containerView.joinPersonList.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
        containerView.joinPersonList.adapter = mAdapter
        val list = arrayListOf<JoinPersonPresenter>()
        // Each avatar presenter gets its url and the total payer count; a null list leaves the
        // adapter with an empty list.
        model.payUserInfo?.forEach {
            list.add(JoinPersonPresenter(it.url.toString(), model.payUserInfo!!.size))
        }
        mAdapter.setDataList(list)
        when (model.campType) {
            "3" -> {
                // startTime - now - 1 >= 0 holds only when the start is strictly later than now.
                // Start 1000 with now 999 gives 0 and shows the bottom strip; now 1000 gives -1
                // and hides it. In the shown branch, setCampStatus therefore always picks the
                // not-started label.
                val startTime = model.startTime ?: 0L
                val currentTime = Calendar.getInstance().timeInMillis / 1000
                //开营时间尚未到
                if ((startTime - currentTime - 1) >= 0) {
                    setCampStatus(model.startTime, model.endTime)
                    showBottomView(true, model.canView, model.startTime, data?.title, model.campType)
                } else {
                    setCampStatus(model.startTime, model.endTime)
                    showBottomView(false)
                }
            }
            "1" -> {
                // Same logic as campType "3"; the only difference between the two types is the
                // register-button rule inside showBottomView.
                val startTime = model.startTime ?: 0L
                val currentTime = Calendar.getInstance().timeInMillis / 1000
                //开营时间尚未到
                if ((startTime - currentTime - 1) >= 0) {
                    setCampStatus(model.startTime, model.endTime)
                    showBottomView(true, model.canView, model.startTime, data?.title, model.campType)
                } else {
                    setCampStatus(model.startTime, model.endTime)
                    showBottomView(false)
                }
            }
            "2" -> {
                // Type "2" shows neither the bottom strip nor the status badge.
                showBottomView(false)
                containerView.exeCampStatus.visibility = View.GONE
            }
        }

        // The detail page opens only when launchLoginIfNeeded returns false; the camp id comes
        // from this bind's model.
        itemView.setIntervalClickListener {
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                ExerciseDetailActivity.start(context, model.id)
            }
        }
    }
}
