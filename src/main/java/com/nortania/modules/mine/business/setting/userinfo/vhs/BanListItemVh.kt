/*
 * Binds one row of the shield list. It shows the user's avatar and nickname, and a tap on the
 * row's button passes that user's uid to callback.
 */
package com.nortania.modules.mine.business.setting.userinfo.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R

/**
 * 用户屏蔽列表 Item
 */
class BanListItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<UserInfoPresenter>(context, parent, R.layout.mine_item_user_info_banned) {

    override fun onBind(data: UserInfoPresenter?, position: Int) {
        // Nothing is bound when the presenter or its itemData is null, so the row's views keep
        // their previous content.
        data?.apply {
            itemData?.also {itemData ->
                containerView.findViewById<WebImageView>(R.id.banUserAvatar)
                    .loadAvatar(itemData.avatar?.url)

                containerView.findViewById<TextView>(R.id.banUserName).text = itemData.nickName

                // 2000 is passed as the interval argument of setIntervalClickListener. The click
                // hands the uid of this row's user to callback.
                containerView.findViewById<View>(R.id.banUserBtn).setIntervalClickListener(2000) {
                    callback(itemData.uid)
                }
            }
        }
    }
}
