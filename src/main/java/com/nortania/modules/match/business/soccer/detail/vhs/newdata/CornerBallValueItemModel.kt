package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TeamCornerBall

/**
 * Has no presenter base class; all three fields are readable outside but writable only inside.
 */
@RenderedViewHolder(CornerBallValueItemVh::class)
class CornerBallValueItemModel {

    var position: Int = 0

    private set

    var home: TeamCornerBall? = null
    private set

    var away: TeamCornerBall? = null
    private set


}
