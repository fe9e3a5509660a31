/*
 * Binds one live-session row from a LiveModel: cover image, join count, VIP badge, a horizontal
 * avatar strip, and a badge and bottom bar that depend on status. onBind does all the work. It
 * calls setLiveStatus and then showBottomView, and both go through setStyle, so the status badge
 * and the start-time text share one styling path. The avatar strip reuses one adapter field across
 * binds and replaces only its list each time. A tap passes a login check, then checks status, VIP
 * and camp membership, and ends in a toast, a VIP dialog, the live page or a camp URL.
 */
package com.nortania.modules.train.live.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.drawee.generic.RoundingParams
import com.nortania.common.time.DateUtil
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.vh.JoinPersonPresenter
import com.nortania.modules.train.live.PagePull
import com.nortania.sk.R
import com.yanzhenjie.nohttp.tools.TextDrawables
import app.nav.SpecialUrlRouter
import kotlinx.android.synthetic.main.item_live.view.*

class LiveListItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<LiveItemPresenter>(context, parent, R.layout.item_live) {

    // Created once per holder and reattached on every bind, so a recycled row keeps the same
    // adapter and only its data list changes.
    private var mAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()
    // A 5dp corner radius converted to pixels, used for the cover's rounded corners in
    // showBottomView.
    private val dp5 = DpiUtil.dp2px(5f).toFloat()

    override fun onBind(data: LiveItemPresenter?, position: Int) {
        // If the presenter has no model, the method returns early, so the row keeps everything the
        // previous bind set, including its click listener.
        val item = data?.model ?: return
        containerView.liveBgImg.setImageURI(item.coverImg)
        // Hidden when userNum is null or empty, because isEmpty() then yields null or true, and
        // neither equals false.
        containerView.liveJoinNum.isGone = item.userNum?.isEmpty() != false
        // Only status "2" gets the entering wording; "1", null and any other value all get the
        // reservation wording.
        val des = if (item.status == "1") "预约" else if (item.status == "2") "进入" else "预约"
        containerView.liveJoinNum.text = "${item.userNum}人${des}"
        containerView.liveVipImg.isVisible = item.isVip == "1"
        containerView.joinPersonList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        containerView.joinPersonList.adapter = mAdapter
        val dataList = mutableListOf<JoinPersonPresenter>()
        item.userAvatar?.forEach {
            // Each avatar presenter also receives the total avatar count, e.g. three avatars give
            // three presenters that each hold 3.
            dataList.add(JoinPersonPresenter(it.url.toString(), item.userAvatar!!.size))
        }
        mAdapter.setDataList(dataList)
        setLiveStatus(item.status)
        // A status outside "1" to "3" matches no branch, so the bottom bar keeps whatever a
        // previously bound row set.
        when (item.status) {
            "1" -> {
                showBottomView(true, item.status, item.startTime)
            }
            "2" -> {
                showBottomView(true, item.status)
            }
            "3" -> {
                showBottomView(false)
            }
        }

        // The click proceeds only when launchLoginIfNeeded returns false. Checks then run in
        // order: ended session, then VIP gate, then camp membership.
        itemView.setIntervalClickListener {
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                if (item.status == "3") {
                    ArenaToast.toast("直播已结束，正在努力制作回放中")
                } else {
                    // A VIP session opens the VIP dialog unless the user's vip flag is exactly 1;
                    // a null baseInfo counts as non-VIP.
                    if (item.isVip == "1" && UserLoginManager.instance.baseInfo?.vip != 1) {
                        PosterVipDialog(context).show()
                    } else {
                        val campInfo = item.campInfo
                        // With no campInfo, or when the user is a camp student, the live page
                        // opens directly; otherwise the camp's jumpUrl is routed.
                        if (campInfo == null) {
                            PagePull.start(context, item.id)
                        } else {
                            if (campInfo.isStudent == "1") {
                                PagePull.start(context, item.id)
                            } else {
                                SpecialUrlRouter.route(context, campInfo.jumpUrl)
                            }
                        }

                    }
                }
            }
        }
    }

    private fun setLiveStatus(status: String?) {
        // Sets the badge text, its style and both overlay views together; an unknown status blanks
        // the text but leaves style and overlays as they were.
        containerView.liveCampStatus.text = when (status) {
            "1" -> {
                setStyle(false, containerView.liveCampStatus)
                containerView.liveMantle.visibility = View.GONE
                containerView.livePlay.visibility = View.GONE
                "待开播"
            }
            "2" -> {
                setStyle(true, containerView.liveCampStatus)
                containerView.liveMantle.visibility = View.GONE
                containerView.livePlay.visibility = View.VISIBLE
                "直播中"
            }
            "3" -> {
                setStyle(false, containerView.liveCampStatus)
                containerView.liveMantle.visibility = View.VISIBLE
                containerView.livePlay.visibility = View.GONE
                "已结束"
            }
            else -> {
                ""
            }
        }
    }

    // Toggles the leading live icon on the given view, and switches the liveCampStatus background
    // between the playing and waiting drawables.
    private fun setStyle(isPlaying: Boolean, textView: TextView) {
        if (isPlaying) {
            TextDrawables.setLeftDrawable(textView, R.mipmap.ic_live_playing)
            containerView.liveCampStatus.setBackgroundResource(R.drawable.bg_live_status_playing)
        } else {
            TextDrawables.setLeftDrawable(textView, null)
            containerView.liveCampStatus.setBackgroundResource(R.drawable.bg_live_status_wait)
        }
    }

    private fun showBottomView(
        isShow: Boolean,
        status: String? = null,
        startTime: Long? = null
    ) {
        if (isShow) {
            containerView.liveRegLayout.visibility = View.VISIBLE
            // Only status "2" counts as playing here. Status "1" passes startTime, while "2"
            // passes none because its text ignores the time.
            setStyle(status == "2", containerView.liveStartTime)
            containerView.liveStartTime.text =
                if (status == "2") "直播进行中" else (DateUtil.formatChineseMonthDayTime(startTime) + "开启直播")
            containerView.liveRegNow.isVisible = status == "2"
            // When the bottom bar is shown, only the top cover corners are rounded (dp5, dp5, 0,
            // 0) so the cover meets the bar; the else branch rounds all four.
            containerView.liveBgImg.setRoundingParmas(RoundingParams().apply {
                setCornersRadii(dp5, dp5, 0f, 0f)
            })
            containerView.liveJoinLayout.setBackgroundResource(R.drawable.bg_live_join_bottom)
        } else {
            containerView.liveRegLayout.visibility = View.GONE
            containerView.liveBgImg.setRoundingParmas(RoundingParams().apply {
                setCornersRadii(dp5, dp5, dp5, dp5)
            })
            containerView.liveJoinLayout.setBackgroundResource(R.drawable.bg_live_join_all)
        }
    }
}
