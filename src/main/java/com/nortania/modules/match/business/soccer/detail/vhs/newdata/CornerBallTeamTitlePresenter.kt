/*
 * Declares the presenter for CornerBallTeamTitleVh; its String data starts as null and it adds no
 * state of its own.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CornerBallTeamTitleVh::class)
class CornerBallTeamTitlePresenter protected constructor(

) : BaseSelfRefreshPresenter<String>(null) {
}
