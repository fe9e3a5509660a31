/*
 * Presenter for the lineup team-info row; LineupTeamInfoVh is its view holder and the non-null
 * LineUpNewResponse its item data.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.LineUpNewResponse

@RenderedViewHolder(LineupTeamInfoVh::class)
class LineupTeamInfoPresenter(response: LineUpNewResponse) : BasePresenter<LineUpNewResponse>(response)
