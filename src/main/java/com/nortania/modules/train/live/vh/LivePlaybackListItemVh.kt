/*
 * Binds one playback row from a LiveModel: the cover, a watch count hidden when userNum is null or
 * empty, and a VIP badge. A click first passes the login check. Non-VIP items, and VIP items for
 * users whose vip flag is 1, then open the course detail screen with "live" as the third argument.
 * Every other case shows the VIP dialog.
 */
package com.nortania.modules.train.live.vh

import android.content.Context
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.course.CourseDetailActivity
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_live_playback.view.*

class LivePlaybackListItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<LivePlaybackItemPresenter>(context, parent, R.layout.item_live_playback) {

    override fun onBind(data: LivePlaybackItemPresenter?, position: Int) {
        // With no model the method returns early, leaving the recycled row's previous content and
        // click listener in place.
        val item = data?.model ?: return
        containerView.playbackBgImg.setImageURI(item.coverImg)
        containerView.playbackJoinNum.isGone = item.userNum?.isEmpty() != false
        containerView.playbackJoinNum.text = "${item.userNum}人已看"
        containerView.playbackVipImg.isVisible = item.isVip == "1"
        itemView.setIntervalClickListener {
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                val isAuth = if (item.isVip == "1") {
                    UserLoginManager.instance.baseInfo?.vip == 1
                } else {
                    true
                }
                if (isAuth) {
                    CourseDetailActivity.start(
                        context,
                        item.id,
                        "live"
                    )
                } else {
                    PosterVipDialog(context).show()
                }

            }
        }
    }

}
