/*
 * Presenter for an odds trend row, drawn by OddTrendItemVh. It holds a key, a nullable page state
 * as item data, the odd type and the OddTrendListener it reports to.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddPageState
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

/**
 * The data value is kept as a public property and is also handed to the base class as item data.
 */
@RenderedViewHolder(OddTrendItemVh::class)
class OddTrendItemPresenter(
    val key: String,
    val data: OddPageState?,
    val oddType: OddType,
    val callback: OddTrendListener,
) : BaseSelfRefreshPresenter<OddPageState>(data)
