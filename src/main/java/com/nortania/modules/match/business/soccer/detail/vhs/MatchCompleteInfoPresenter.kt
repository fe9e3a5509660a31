/*
 * Presenter for a match-complete info row with no item data. liveUpResp starts null, can be read
 * from outside, and can only be assigned inside the class.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveUpResp

@RenderedViewHolder(MatchCompleteInfoVh::class)
class MatchCompleteInfoPresenter protected constructor() : BasePresenter<Any?>(null) {
    var liveUpResp: MatchSoccerDetailLiveUpResp? = null
        private set
}
