/*
 * Holds the state for the text/event switcher row: the tab callback and the tabType that picks the
 * tab shown on bind.
 */
package com.nortania.modules.match.business.basket.detail.liveevent

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(EventListSwitchItemVh::class)
class EventListSwitchPresenter : BaseSelfRefreshPresenter<Any>(null) {
    var listener: SwitchTabListener? = null
    var tabType: Int? = null
}
