/*
 * Binds a single ad image. It loads the image with Glide behind a placeholder, applies the
 * presenter's ratio and wires a tap to the item's jump URL.
 */
package com.nortania.modules.businesscommon.ads

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.common_single_ad_view.*

class CommonSingleAdItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<SingleAdPresenter>(context, parent, R.layout.common_single_ad_view) {

    override fun onBind(data: SingleAdPresenter?, position: Int) {
        // A null presenter or null itemData leaves the view untouched.
        data?.let {
            val itemData = data.itemData
            if (itemData != null) {
                Glide.with(context)
                    .load(itemData.obitanImgUrl())
                    .placeholder(R.drawable.social_bg_ad)
                    .into(singleAdImageView)

                val layoutParams = singleAdImageView.layoutParams as ConstraintLayout.LayoutParams
                // extraInfo is assigned even when it is null or empty, whereas CommonAdItemVh
                // keeps the existing ratio in that case.
                layoutParams.dimensionRatio = data.extraInfo
                // Only a non-empty jump URL gets a click listener; otherwise any listener already
                // on itemView is cleared.
                if (itemData.obitanJumpUrl()?.isNotEmpty() == true) {
                    itemView.setIntervalClickListener {
                        // The URL is read again from the same itemData when the tap happens.
                        SpecialUrlRouter.route(context, itemData.obitanJumpUrl())
                    }
                } else {
                    itemView.setOnClickListener(null)
                }
            }
        }
    }
}
