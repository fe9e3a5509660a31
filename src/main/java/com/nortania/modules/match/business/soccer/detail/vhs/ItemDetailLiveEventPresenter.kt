/*
 * Presenter for one live-event row, annotated with ItemDetailLiveEventVh, whose item data is a
 * nullable MatchSoccerPhaseEvent.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerPhaseEvent

@RenderedViewHolder(ItemDetailLiveEventVh::class)
class ItemDetailLiveEventPresenter(event: MatchSoccerPhaseEvent?) : BasePresenter<MatchSoccerPhaseEvent?>(event)
