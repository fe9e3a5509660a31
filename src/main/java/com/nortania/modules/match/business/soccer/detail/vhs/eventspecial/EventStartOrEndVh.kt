/*
 * Row for the item_event_begin_or_end layout; it declares no members, so all its behavior comes
 * from SimpleVh.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.SimpleVh
import com.nortania.sk.R

class EventStartOrEndVh(
    val context: Context,
    vp: ViewGroup,
) : SimpleVh<Any>(context, vp, R.layout.item_event_begin_or_end) {
}
