/*
 * Draws one user row from CommonUserItemPresenter data. It fills the avatar, name, subtitle, red
 * dot, level and icons. It sets the row click and follow-button click handlers, which pass taps to
 * the presenter's listener.
 */
package com.nortania.modules.businesscommon.usertrend.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup

import app.router.UserHomeRouter

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

import kotlinx.android.synthetic.main.dis_view_vh_user.view.*

class CommonUserItemVh(val context: Context, parent: ViewGroup) : BaseVh<CommonUserItemPresenter>(context, parent, R.layout.dis_view_vh_user) {

    /**
     * 绑定关注按钮
     */
    private fun bindFollowBt(data: CommonUserItemPresenter?, position: Int) {
        val userData = data?.getItemData()
        // 判断是否展示关注按钮
        val userNot = !UserLoginManager.instance.isCurrentUser(userData?.id)
        // Any followState other than 1, including null, shows the button as not followed.
        containerView.disUserFollowBt.setFollowState(userData?.followState == 1)
        containerView.disUserFollowBt.visibility = if (userNot) View.VISIBLE else View.GONE
        // 点击关注
        containerView.disUserFollowBt.setIntervalClickListener() {
            data?.listener?.onFollowClick(data, position)
        }

    }

    override fun onBind(data: CommonUserItemPresenter?, position: Int) {
        val userData = data?.getItemData()
        //设置头像
        containerView.disUserAvatar.loadAvatar(userData?.avatar?.simgUrl)
        //设置名称
        containerView.disUserName.text = userData?.nickName
        // 设置副标题
        containerView.disUserSubtitle.text = userData?.genSubtitle()
        // 设置红点
        containerView.disUserTipIcon.visibility = if (userData?.hasNews() == true) View.VISIBLE else View.GONE
        // A row tap always opens the user's home page, even with no listener set, and then
        // notifies the listener.
        itemView.setIntervalClickListener {
            // 跳转用户主页
            UserHomeRouter.openUserHome(it.context, userData?.id)
            data?.listener?.onItemClick(data, position)
        }
        // 个人等级
        val level = userData?.level
        // A null level hides the level view. Any number, including 0, shows it.
        if (level != null) {
            containerView.disUserLevel.visibility = View.VISIBLE
            containerView.disUserLevel.level = level
        } else {
            containerView.disUserLevel.visibility = View.GONE
        }
        //设置底部icon
        containerView.disUserBottomImg.setImageURI(userData?.bottomIcon)
        //设置右侧icon
        containerView.disUserRightIcon.setImageURI(userData?.rightIcon)
        //设置关注按钮是否显示
        bindFollowBt(data, position)

    }
}
