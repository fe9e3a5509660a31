/*
 * Binds one ad row: it shows the ad image and sends a tap on the row to the ad's jump URL. The
 * close button records the ad id with CommonAdsManager under the "article_detail_bottom" slot,
 * then the presenter removes the row.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadWithRoundingPlaceholder
import com.nortania.modules.businesscommon.ads.CommonAdsManager
import com.nortania.sk.R

class ArticleAdItemVh(val context: Context, parent: ViewGroup) : BaseVh<ArticleAdPresenter>(context, parent, R.layout.item_rec_ad) {
    override fun onBind(data: ArticleAdPresenter?, position: Int) {
        val item = data?.itemData
        containerView.findViewById<WebImageView>(R.id.adImg)
            .loadWithRoundingPlaceholder(item?.obitanImgUrl())
        // A tap anywhere on the row passes the ad's jump URL to SpecialUrlRouter, using the
        // context of the tapped view.
        itemView.setIntervalClickListener {
            SpecialUrlRouter.route(it.context, item?.obitanJumpUrl())
        }
        containerView.findViewById<ImageView>(R.id.adClose)
            .setIntervalClickListener {
                // The record call runs before removeSelf, so the ad id is read from item while the
                // row is still bound.
                CommonAdsManager.instance.recordImpression("article_detail_bottom", item?.obitanId())
                data?.removeSelf()
            }
    }
}
