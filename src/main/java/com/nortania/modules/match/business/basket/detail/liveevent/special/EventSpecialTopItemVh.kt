/*
 * Binds the header row of the special event list, with the two team aliases and a center label
 * that names the side order.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.special

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class EventSpecialTopItemVh(val context: Context, vp: ViewGroup) : BaseVh<SpecialTopEventModel>(
    context, vp, R.layout.item_special_event_top
) {
    override fun onBind(data: SpecialTopEventModel?, position: Int) {
        val base = data?.info

        val leftName: String?
        val rightName: String?
        val center: String

        val base0 = base?.tournament
        // When reversed, the away alias goes on the left and the center reads away/home. Null info
        // takes the home-left branch with null names.
        if (base != null && base0 != null && base0.needReverse()) {
            leftName = base.awayInfo?.cnAlias
            rightName = base.homeInfo?.cnAlias
            center = "客/主"
        } else {
            leftName = base?.homeInfo?.cnAlias
            rightName = base?.awayInfo?.cnAlias
            center = "主/客"
        }

        containerView.findViewById<TextView>(R.id.eventTopCenter).text = center
        containerView.findViewById<TextView>(R.id.eventTopLeftName).text = leftName
        containerView.findViewById<TextView>(R.id.eventTopRightName).text = rightName
    }
}
