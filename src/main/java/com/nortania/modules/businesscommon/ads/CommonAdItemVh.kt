/*
 * Binds one ad row in a list: applies the presenter's padding, sizes and loads the image, routes
 * taps to the ad's jump URL, and handles the close button. Closing records the item's id under
 * data.placement in CommonAdsManager, so isUnseen later reports that ad as seen, and then removes
 * the row.
 */
package com.nortania.modules.businesscommon.ads

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.view.image.loadWithRoundingPlaceholder
import com.nortania.sk.R
import kotlinx.android.synthetic.main.common_ad_item_view.*

class CommonAdItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<CommonAdPresenter>(context, parent, R.layout.common_ad_item_view) {
    override fun onBind(data: CommonAdPresenter?, position: Int) {
        // A null presenter leaves the view exactly as it was.
        data ?: return
        itemView.setPadding(data.paddingLeft, data.paddingTop, data.paddingRight, data.paddingBottom)
        itemView.setIntervalClickListener {
            SpecialUrlRouter.route(it.context, data.ad?.obitanJumpUrl())
            data.listener?.onShow()
        }

        val imageLayoutParams = adImg.layoutParams as ConstraintLayout.LayoutParams
        // extraInfo is a ConstraintLayout ratio string; when it is null or empty the layout's
        // existing ratio is kept.
        if (!data.extraInfo.isNullOrEmpty()) {
            imageLayoutParams.dimensionRatio = data.extraInfo
        }
        // The params are assigned back so the view picks up the ratio change.
        adImg.layoutParams = imageLayoutParams
        adImg.loadWithRoundingPlaceholder(data.itemData?.obitanImgUrl())

        adClose.setIntervalClickListener {
            data.listener?.onBind(data)
            CommonAdsManager.instance.recordImpression(data.placement, data.itemData?.obitanId())
            data.removeSelf()
        }
    }
}
