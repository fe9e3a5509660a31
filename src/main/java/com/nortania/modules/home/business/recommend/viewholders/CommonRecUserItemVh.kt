/*
 * Card view holder for one recommended user. onBind fills the avatar, nickname, description,
 * corner icon and bottom icon from the presenter's itemData, then bindFollowBt sets up the follow
 * button. Avatar taps open the user's home page and then report the presenter and position to its
 * callback. Follow taps call the presenter's listenerHolder refresh. The init block draws the
 * rounded shadow once per holder.
 */
package com.nortania.modules.home.business.recommend.viewholders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.router.UserHomeRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.shadow.Slice
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businesscommon.article.model.ArticleAuthorModel
import com.nortania.modules.businesscommon.usertrend.view.UserTrendFollowView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R

class CommonRecUserItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<RecUserItemPresenter>(context, parent, R.layout.biz_home_common_rec_user_layout_item) {

    init {
        //背影
        Slice(itemView)
            .setRadius(4f)
            .setElevation(4f)
            .setShadowAlpha(0.3f)
            .show()

    }

    /**
     * followState 0 shows the button as not followed and 1 as followed. Any other value, or a null
     * model, hides it with INVISIBLE, which keeps its space in the layout.
     */
    private fun bindFollowBt(data: RecUserItemPresenter?, position: Int) {
        val recUserModel = data?.itemData

        when (recUserModel?.followState) {
            0 -> {
                containerView.findViewById<UserTrendFollowView>(R.id.followBt).visibility =
                    View.VISIBLE
                containerView.findViewById<UserTrendFollowView>(R.id.followBt).setFollowState(false)
            }
            1 -> {
                containerView.findViewById<UserTrendFollowView>(R.id.followBt).visibility =
                    View.VISIBLE
                containerView.findViewById<UserTrendFollowView>(R.id.followBt).setFollowState(true)

            }
            else -> {
                containerView.findViewById<UserTrendFollowView>(R.id.followBt).visibility =
                    View.INVISIBLE
            }
        }

        // The listener is set on every bind, so a tap uses the listenerHolder of the most recently
        // bound presenter. With a null presenter the tap does nothing.
        containerView.findViewById<UserTrendFollowView>(R.id.followBt)
            .setIntervalClickListener {
                data?.listenerHolder?.refresh()
            }
    }


    override fun onBind(data: RecUserItemPresenter?, position: Int) {
        val recUserModel = data?.itemData
        containerView.findViewById<WebImageView>(R.id.recUserAvatar)
            .loadAvatar(recUserModel?.avatar?.simgUrl)
        // recUserModel is captured at bind time, so the tap opens the home of the user bound then,
        // even if its id is null.
        containerView.findViewById<WebImageView>(R.id.recUserAvatar).setIntervalClickListener {
            UserHomeRouter.openUserHome(it.context, recUserModel?.id)
            data?.callback?.onItemClick(data, position)
        }
        containerView.findViewById<TextView>(R.id.recUserName)
            .text = recUserModel?.nickName
        containerView.findViewById<TwoLineTextView>(R.id.recUserSub)
            .text = recUserModel?.userDesc
        containerView.findViewById<WebImageView>(R.id.recUserLogo)
            .setImageURI(recUserModel?.right_icon)
        containerView.findViewById<WebImageView>(R.id.recUser_bottomLogo)
            .setImageURI(recUserModel?.bottomIcon)
        bindFollowBt(data, position)
    }


}
