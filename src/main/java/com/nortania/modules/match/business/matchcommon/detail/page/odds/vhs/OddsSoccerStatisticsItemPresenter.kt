/*
 * Presenter for a soccer odds statistics row, drawn by OddsSoccerStatisticsItemVh. It wraps
 * non-null ChangeInfoData as item data and keeps the odd type and a string key beside it.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.ChangeInfoData
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

/**
 * The data goes only to the base class, while oddType and key are public vals that can be read
 * directly.
 */
@RenderedViewHolder(OddsSoccerStatisticsItemVh::class)
class OddsSoccerStatisticsItemPresenter(
    data: ChangeInfoData,
    val oddType: OddType,
    val key: String,
) : BaseSelfRefreshPresenter<ChangeInfoData>(data)
