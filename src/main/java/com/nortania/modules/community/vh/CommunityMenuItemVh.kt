/*
 * Binds one menu entry of a community item. The presenter's title string picks both a CommunityBar
 * action and the label text. A throttled click then hands that action, plus a follow flag worked
 * out from count, to the presenter's menuAction callback. A user who still needs to log in is sent
 * to login instead.
 */
package com.nortania.modules.community.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.community.model.CommunityBar
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

class CommunityMenuItemVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<CommunityMenuItemPresenter>(context, parent, R.layout.item_community_menu) {

    override fun onBind(data: CommunityMenuItemPresenter?, position: Int) {
        if (data == null) {
            return
        }
        // The layout root is cast straight to TextView, so item_community_menu must have a
        // TextView as its root or binding throws.
        val textView = itemView as TextView

        var communityBar: CommunityBar? = null
        // An unknown title leaves communityBar null and the label empty, and a click still calls
        // menuAction with that null bar.
        val label = when (data.title) {
            "follow" -> {
                communityBar = CommunityBar.FOLLOW
                // For follow, count 0 gives the first label and any other count gives the second.
                if (data.count == 0) {
                    "关注"
                } else {
                    "已关注"
                }
            }
            "block" -> {
                communityBar = CommunityBar.BLOCK
                "屏蔽"
            }
            "report" -> {
                communityBar = CommunityBar.REPORT
                "举报"
            }
            "delete" -> {
                communityBar = CommunityBar.DELETE
                "删除"
            }
            else -> ""
        }
        textView.text = label

        // The flag is read from data.count when the click happens: count 0 sends 1 and count 2
        // sends 0.
        itemView.setIntervalClickListener {
            // When this returns true the click ends here and menuAction is not called.
            if (UserLoginManager.instance.launchLoginIfNeeded()) {
                return@setIntervalClickListener
            }
            // 1: not followed yet, 0: already followed
            data.menuAction.invoke(communityBar, if (data.count == 0) 1 else 0)
        }
    }
}
