/*
 * Title presenter for LeagueRankTeamTitleVh with a title and sort direction fixed at construction,
 * plus a sort field that can change later.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(LeagueRankTeamTitleVh::class)
class LeagueRankTeamTitlePresenter(
        val title: String?,
        val ascending: Boolean,
) : BaseSelfRefreshPresenter<Any?>(null) {

    var sortField: String? = null
        set(value) {
            // The field is assigned before refreshSelf() so the refresh sees the new sort field.
            field = value
            refreshSelf()
        }
}
