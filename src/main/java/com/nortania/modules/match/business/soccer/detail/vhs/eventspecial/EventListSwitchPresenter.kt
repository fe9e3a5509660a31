/*
 * Holds the state of one switch row drawn by EventListSwitchItemVh: a callback, an optional
 * category number and a selection flag, all mutable.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(EventListSwitchItemVh::class)
class EventListSwitchPresenter : BaseSelfRefreshPresenter<Any>(null) {
    var item: EventSwitchCallback? = null

    var category: Int? = null

    var selected: Boolean = false
}
