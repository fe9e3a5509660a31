/*
 * Draws a plain colored spacer row for PlaceHolderPresenter. Every bind sets its background color
 * and its height in pixels.
 */
package com.nortania.modules.businessbase.vhs.empty

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nortania.core.resources.ColorUtils
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class CommonPlaceHolderVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<PlaceHolderPresenter>(
    context,
    parent,
    R.layout.item_place_holder_layout
) {
    override fun onBind(data: PlaceHolderPresenter?, position: Int) {
        // A null presenter or a null color falls back to the core color c_F7F7F7.
        containerView.findViewById<FrameLayout>(R.id.placeHolderView).setBackgroundColor(
            data?.backgroundColor ?: ColorUtils.getColorInt(com.nortania.core.R.color.c_F7F7F7)
        )
        val lp = itemView.layoutParams
        // A null presenter or a null height gives 10 dp, converted to pixels.
        lp.height = data?.height ?: DpiUtil.dp2px(10f)
        itemView.layoutParams = lp
    }

}
