/*
 * Presenter for a lineup comparison row with no item data: it holds a title, both teams' info and
 * mutable home and away player lists for LineupBattleVh.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.LineUpTeamInfo
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerInfo

@RenderedViewHolder(LineupBattleVh::class)
class LineupBattlePresenter(val title: String,
    val homeTeamInfo: LineUpTeamInfo?,
    val awayTeamInfo: LineUpTeamInfo?,
    val homePlayers: MutableList<SoccerPlayerInfo>,
    val awayPlayers: MutableList<SoccerPlayerInfo>
) : BasePresenter<Any?>(null)
