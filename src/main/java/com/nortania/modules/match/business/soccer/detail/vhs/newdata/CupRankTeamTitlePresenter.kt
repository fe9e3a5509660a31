/*
 * Presenter for CupRankTeamTitleVh that starts with null data and adds no fields or behaviour.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CupRankTeamTitleVh::class)
class CupRankTeamTitlePresenter : BaseSelfRefreshPresenter<Any?>(null) {
}
