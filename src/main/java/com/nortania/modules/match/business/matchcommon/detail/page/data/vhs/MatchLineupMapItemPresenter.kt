/*
 * Wraps a LineUpNewResponse as the item of a self-refreshing presenter drawn by
 * MatchLineupMapItemVh. It holds two public listeners: one is passed to the pitch player views,
 * and the other is fired by the share button.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.LineUpNewResponse
import com.nortania.modules.match.business.soccer.view.StringSelectListener

@RenderedViewHolder(MatchLineupMapItemVh::class)
class MatchLineupMapItemPresenter(info: LineUpNewResponse) :BaseSelfRefreshPresenter<LineUpNewResponse>(info){
    var lineupListener: StringSelectListener? = null
    var shareClickListener : ShareClickListener? = null
}
