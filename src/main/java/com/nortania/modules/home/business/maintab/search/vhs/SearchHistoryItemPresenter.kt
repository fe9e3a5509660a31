/*
 * Presenter for one saved history keyword, drawn by SearchHistoryItemVh; onClick is given the
 * keyword, and its base provides removeSelf.
 */
package com.nortania.modules.home.business.maintab.search.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(SearchHistoryItemVh::class)
class SearchHistoryItemPresenter(
    val keyword: String,
    val onClick: ((String) -> Unit)
) : BaseSelfRefreshPresenter<Any>(null)
