/*
 * Binds one user on the home wall: avatar, nickname, wall text and an article-count badge. A click
 * routes to the user's jump_url when one is present.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R
import app.nav.SpecialUrlRouter

class HomeWallItemVh(val context: Context, parent: ViewGroup)
    : BaseVh<HomeWallItemPresenter>(context, parent, R.layout.vh_home_wall_wiew) {

    override fun onBind(data: HomeWallItemPresenter?, position: Int) {
        // A null presenter or itemData skips binding entirely.
        data?.itemData?.let { itemData ->
            containerView.findViewById<WebImageView>(R.id.wallImage)
                .setImageURI(itemData.userBaseInfo?.avatar?.url)
            containerView.findViewById<TextView>(R.id.wallName).text = itemData.userBaseInfo?.nickName
            containerView.findViewById<TextView>(R.id.wallDesc).text = itemData.wallValue
            // openArticleCount is a string. "12" shows the badge with that text, while null, "0",
            // negative or non-numeric values resolve to 0 or less and hide it.
            if (itemData.openArticleCount?.toIntOrNull() ?: 0 > 0) {
                containerView.findViewById<TextView>(R.id.wallArticle).apply {
                    visibility = View.VISIBLE
                    text = itemData.openArticleCount
                }
            } else {
                containerView.findViewById<TextView>(R.id.wallArticle).apply {
                    visibility = View.GONE
                }
            }
            itemView.setIntervalClickListener {
                // A null jump_url makes the click do nothing.
                itemData.jump_url ?: return@setIntervalClickListener
                SpecialUrlRouter.route(context, itemData.jump_url)
            }
        }
    }
}
