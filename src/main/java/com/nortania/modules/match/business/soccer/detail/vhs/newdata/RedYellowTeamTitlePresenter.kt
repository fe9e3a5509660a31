/*
 * Presenter for RedYellowTeamTitleVh whose String data starts as null; it has no fields of its
 * own.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(RedYellowTeamTitleVh::class)
class RedYellowTeamTitlePresenter protected constructor(

) : BaseSelfRefreshPresenter<String>(null) {
}
