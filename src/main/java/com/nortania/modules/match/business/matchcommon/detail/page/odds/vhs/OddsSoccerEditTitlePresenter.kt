/*
 * Presenter for an editable soccer odds title row, drawn by OddsSoccerEditTitleVh. Its nullable
 * Int item data sits beside the odd type, title, optional highlight and a click callback that
 * takes no arguments.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

@RenderedViewHolder(OddsSoccerEditTitleVh::class)
class OddsSoccerEditTitlePresenter(
    integer: Int?,
    val oddType: OddType,
    val title: String,
    val highlight: Boolean?,
    val onClick: () -> Unit,
) : BaseSelfRefreshPresenter<Int>(integer)
