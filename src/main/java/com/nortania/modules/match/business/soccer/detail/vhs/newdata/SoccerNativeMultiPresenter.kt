package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.soccer.detail.model.NativeMultiDimensionResp

@RenderedViewHolder(SoccerNativeMultiVh::class)
class SoccerNativeMultiPresenter : BaseSelfRefreshPresenter<NativeMultiDimensionResp>(null) {
    /**
     * Starts null until the code that builds the row sets it; this is MatchBaseInfo, not the
     * MatchBaseInfoResponse used elsewhere.
     */
    var matchInfo: MatchBaseInfo? = null
}
