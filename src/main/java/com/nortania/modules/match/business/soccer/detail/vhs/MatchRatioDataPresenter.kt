/*
 * Self-refreshing presenter for the ratio data row, with a nullable list of
 * MatchSoccerOtherLiveData as item data for MatchRatioDataVh.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerOtherLiveData

@RenderedViewHolder(MatchRatioDataVh::class)
class MatchRatioDataPresenter(
        list: List<MatchSoccerOtherLiveData>?
) : BaseSelfRefreshPresenter<List<MatchSoccerOtherLiveData>>(list)
