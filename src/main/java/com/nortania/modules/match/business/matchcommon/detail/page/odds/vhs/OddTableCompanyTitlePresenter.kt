/*
 * Presenter for a company title row in the odds table, drawn by OddTableCompanyTitleVh from its
 * odd type, title, subtitle and highlight flag.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

/**
 * Passes null as item data, so the row's content comes only from the constructor properties.
 */
@RenderedViewHolder(OddTableCompanyTitleVh::class)
class OddTableCompanyTitlePresenter(
    val oddType: OddType,
    val title: String,
    val subtitle: String,
    val highlighted: Boolean,
) : BaseSelfRefreshPresenter<Any>(null)
