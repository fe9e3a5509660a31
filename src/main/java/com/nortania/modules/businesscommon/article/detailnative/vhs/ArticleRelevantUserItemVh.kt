/*
 * Binds a related-user row: avatar, nickname, subtitle, bottom icon, a level badge that may be
 * hidden, and a follow button. The avatar, the name and the level badge open the user's home page.
 * The follow button calls toggleFollow on the presenter's action binder with the row position.
 * onBind sets up all other views first and binds the follow button last.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.router.UserHomeRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.home.view.FollowView
import com.nortania.modules.home.view.LevelView
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

class ArticleRelevantUserItemVh(val context: Context, parent: ViewGroup) : BaseVh<ArticleRelevantUserPresenter>(context, parent, R.layout.item_rec_user_relevant) {

    /**
     * followBt is shown only when the user is not the logged-in one and followState is 0 (drawn as
     * not followed) or 1 (followed). Any other value, including a null user, hides it; for
     * example, followState 2 gives GONE.
     */
    private fun bindFollowBt(data: ArticleRelevantUserPresenter?, position: Int) {
        val user = data?.itemData
        val showFollowBt = !UserLoginManager.instance.isCurrentUser(user?.id)
        var isUseBtn = false
        if (user?.followState == 0) {
            containerView.findViewById<FollowView>(R.id.followBt).followState = false
            isUseBtn = true
        } else if (user?.followState == 1) {
            containerView.findViewById<FollowView>(R.id.followBt).followState = true
            isUseBtn = true
        }
        containerView.findViewById<FollowView>(R.id.followBt).visibility =
            if (showFollowBt && isUseBtn) View.VISIBLE else View.GONE
        // The listener uses the position passed to this bind. A null presenter or a null action
        // binder makes the click do nothing.
        containerView.findViewById<FollowView>(R.id.followBt).setIntervalClickListener {
            data?.getActionBinder()?.toggleFollow(position)
        }
    }

    override fun onBind(data: ArticleRelevantUserPresenter?, position: Int) {
        val user = data?.itemData
        // One handler shared by the three click targets below, capturing this bind's user id.
        val jumpUserHome = { _: View -> UserHomeRouter.openUserHome(itemView.context, user?.id) }
        //头像
        containerView.findViewById<WebImageView>(R.id.authorAvatar).setIntervalClickListener(jumpUserHome)
        //姓名
        containerView.findViewById<TextView>(R.id.authorName).setIntervalClickListener(jumpUserHome)
        //等级
        containerView.findViewById<LevelView>(R.id.authorLevel).setIntervalClickListener(jumpUserHome)
        //头像
        containerView.findViewById<WebImageView>(R.id.authorAvatar).loadAvatar(user?.avatar?.mimgUrl)
        // 昵称
        containerView.findViewById<TextView>(R.id.authorName).text = user?.nickName
        // 描述
        containerView.findViewById<TextView>(R.id.authorDesc).text = user?.genUserSubtitle()
        containerView.findViewById<WebImageView>(R.id.bottom_icon).setImageURI(user?.bottomIcon)
        val level = user?.level
        // Both branches set the visibility, so a row bound without a level never keeps a badge
        // shown by an earlier bind.
        if (level != null) {
            containerView.findViewById<LevelView>(R.id.authorLevel).visibility = View.VISIBLE
            containerView.findViewById<LevelView>(R.id.authorLevel).level = level
        } else {
            containerView.findViewById<LevelView>(R.id.authorLevel).visibility = View.GONE
        }
        //follow
        bindFollowBt(data, position)
    }


}
