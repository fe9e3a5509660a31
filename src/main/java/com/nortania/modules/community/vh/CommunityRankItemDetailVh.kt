/*
 * Binds one row of a ranking list. The avatar and nickname come from user_base_info, and the
 * presenter's label decides whether the value column shows a weekly vote count or a percentage.
 * When the presenter or its itemData is null nothing is set, so a recycled row keeps the contents
 * of its previous bind.
 */
package com.nortania.modules.community.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R

class CommunityRankItemDetailVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<CommunityRankItemDetailPresenter>(context, parent, R.layout.item_community_rank_detail) {

    override fun onBind(data: CommunityRankItemDetailPresenter?, position: Int) {
        val list = data?.itemData

        list?.let {
            // 头像
            val avatar = containerView.findViewById<WebImageView>(R.id.rankItemDetailAvatar)
            // The null-safe chain passes null to loadAvatar when the user info, avatar or url is
            // missing.
            avatar.loadAvatar(it.user_base_info?.avatar?.url)

            // 名字
            val name = containerView.findViewById<TextView>(R.id.rankItemDetailName)
            name.text = it.user_base_info?.nickName

            // 排行榜
            if (data?.label == "vote") {
                val rankTypeTitle = containerView.findViewById<TextView>(R.id.rankTypeTitle)
                rankTypeTitle.text = "周票"

                val rankItemDetailNum = containerView.findViewById<TextView>(R.id.rankItemDetailNum)
                rankItemDetailNum.text = it.rank_info?.sort_value

            } else {
                val rankTypeTitle = containerView.findViewById<TextView>(R.id.rankTypeTitle)
                rankTypeTitle.text = "胜率"

                val rankItemDetailNum = containerView.findViewById<TextView>(R.id.rankItemDetailNum)
                rankItemDetailNum.text = "${it.rank_info?.sort_value}%"
            }
        }
    }
}
