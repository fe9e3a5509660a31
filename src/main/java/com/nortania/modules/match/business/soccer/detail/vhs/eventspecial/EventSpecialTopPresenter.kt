/*
 * An empty marker presenter whose rows are drawn by EventSpecialTopItemVh.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(EventSpecialTopItemVh::class)
class EventSpecialTopPresenter
