/*
 * Row for the item_event_special_top layout; onBind sets nothing, so the row shows the layout as
 * inflated for any presenter.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class EventSpecialTopItemVh(
    val context: Context,
    vp: ViewGroup,
) : BaseVh<EventSpecialTopPresenter>(context, vp, R.layout.item_event_special_top) {
    override fun onBind(data: EventSpecialTopPresenter?, position: Int) {

    }
}
