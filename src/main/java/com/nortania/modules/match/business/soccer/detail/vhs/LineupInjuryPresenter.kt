/*
 * Presenter for the lineup injury row, passing a non-null LineUpNewResponse as item data for
 * LineupInjuryVh.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.LineUpNewResponse

@RenderedViewHolder(LineupInjuryVh::class)
class LineupInjuryPresenter(
    response: LineUpNewResponse
) : BasePresenter<LineUpNewResponse>(response)
