/*
 * Presenter that draws an OddSummaryInfo through OddsSoccerNoneTitleVh and adds no state or
 * behavior of its own.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddSummaryInfo

/**
 * The info passed here is non-null and goes straight to the base class as item data.
 */
@RenderedViewHolder(OddsSoccerNoneTitleVh::class)
class OddsSoccerNoneTitlePresenter(
    info: OddSummaryInfo,
) : BaseSelfRefreshPresenter<OddSummaryInfo>(info)
