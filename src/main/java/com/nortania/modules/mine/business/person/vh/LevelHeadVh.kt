/*
 * Fills the profile header: avatar and nickname from itemData, then two optional badge images for
 * the merchant rank and the user level. Each badge shows only when its rank object exists and its
 * icon_url is non-empty; otherwise it is set to GONE.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_level_head.view.*

class LevelHeadVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<LevelHeadPresenter>(context, parent, R.layout.vh_level_head) {

    override fun onBind(data: LevelHeadPresenter?, position: Int) {

        if (data == null) {
            return
        }

        val itemData = data.itemData
        if (itemData == null) {
            return
        }

        containerView.levelHeadAvatar.loadAvatar(itemData.avatar?.url)
        containerView.levelHeadName.text = (itemData.nickName)

        val merchantLevel = itemData.merchant_rank
        val merchantLevelIcon = merchantLevel?.icon_url
        // Every failing case, including an empty string, hides the view, and the other branch sets
        // VISIBLE again, so a reused holder doesn't keep a stale badge.
        if (merchantLevel == null || merchantLevelIcon == null || merchantLevelIcon.length <= 0) {
            containerView.levelHeadMerchantLevel.visibility = View.GONE
        } else {
            containerView.levelHeadMerchantLevel.visibility = View.VISIBLE
            containerView.levelHeadMerchantLevel.setImageURI(merchantLevel.icon_url)
        }

        val userLevel = itemData.user_level
        val userLevelIcon = userLevel?.icon_url
        // Same test as the merchant badge, written the other way round.
        if (userLevel != null && userLevelIcon != null && userLevelIcon.length > 0) {
            containerView.levelHeadUserLevel.visibility = View.VISIBLE
            containerView.levelHeadUserLevel.setImageURI(userLevel.icon_url)
        } else {
            containerView.levelHeadUserLevel.visibility = View.GONE
        }

    }

}
