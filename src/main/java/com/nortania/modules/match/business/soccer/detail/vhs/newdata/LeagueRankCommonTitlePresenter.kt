/*
 * Presenter for LeagueRankCommonTitleVh holding only a nullable title fixed at construction; its
 * data starts null.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(LeagueRankCommonTitleVh::class)
class LeagueRankCommonTitlePresenter(val title: String?) : BaseSelfRefreshPresenter<Any?>(null) {
}
