/*
 * Binds a MineAdPresenter's ad list into the mineBanner carousel. It pairs BannerImageLoader for
 * the images with a click handler that routes the tapped ad's url through SpecialUrlRouter.
 */
package com.nortania.modules.mine.business.maintab.vh

import android.content.Context
import android.view.ViewGroup
import app.nav.SpecialUrlRouter
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.sk.R
import kotlinx.android.synthetic.main.mine_ad_view.view.*

class MineAdVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MineAdPresenter>(context, parent, R.layout.mine_ad_view) {

    override fun onBind(data: MineAdPresenter?, position: Int) {
        // A null presenter or list skips binding, so the banner keeps whatever it was last bound
        // with.
        data?.itemData?.let { itemData ->
            containerView.mineBanner.setBannerData(R.layout.mine_banner_view, itemData)
            containerView.mineBanner.loadImage(BannerImageLoader)
            containerView.mineBanner.setOnItemClickListener { _, model, _, _ ->
                if (model is CommonAdsResp) {
                    SpecialUrlRouter.route(context, model.url)
                }
            }
        }
    }
}
