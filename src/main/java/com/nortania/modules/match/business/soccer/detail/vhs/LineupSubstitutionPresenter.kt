/*
 * Presenter for the lineup substitution row. Its non-null LineUpNewResponse is the item data, and
 * an optional StringSelectListener is kept for LineupSubstitutionVh to reach.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.LineUpNewResponse
import com.nortania.modules.match.business.soccer.view.StringSelectListener

@RenderedViewHolder(LineupSubstitutionVh::class)
class LineupSubstitutionPresenter(
    response: LineUpNewResponse,
    val substitutionView: StringSelectListener?
) : BasePresenter<LineUpNewResponse>(response)
