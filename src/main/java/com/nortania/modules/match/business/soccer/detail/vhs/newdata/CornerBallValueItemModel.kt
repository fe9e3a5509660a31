/*
 * Plain holder for one corner-ball row drawn by CornerBallValueItemVh: a row index plus home and
 * away TeamCornerBall values.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TeamCornerBall

/**
 * Has no presenter base class.
 */
@RenderedViewHolder(CornerBallValueItemVh::class)
class CornerBallValueItemModel {

    var position: Int = 0

    /**
     * Both teams start null and stay null until assigned.
     */
    var home: TeamCornerBall? = null

    var away: TeamCornerBall? = null


}
