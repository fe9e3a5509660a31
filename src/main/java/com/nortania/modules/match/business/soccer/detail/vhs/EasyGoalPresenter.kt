/*
 * Self-refreshing presenter for an easy-goal row, annotated with EasyGoalVh as its view holder.
 * The nullable EasyGoalResponse is its item data, and the live response and event specials are
 * kept beside it.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalResponse
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp

@RenderedViewHolder(EasyGoalVh::class)
class EasyGoalPresenter(
    response: EasyGoalResponse?,
    val liveResp: MatchSoccerDetailLiveResp?,
    val eventSpecials: List<EventSpecialModel>?
) : BaseSelfRefreshPresenter<EasyGoalResponse>(response)
