/*
 * Passes an optional EventSpecialModel to the base presenter as its data and adds title and
 * subtitle strings for EventSpecialItemVh to draw; all three may be null.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel

@RenderedViewHolder(value = EventSpecialItemVh::class)
class EventSpecialPresenter(
    val title: String?,
    val subtitle: String?,
    model: EventSpecialModel?
) : BasePresenter<EventSpecialModel?>(model)
