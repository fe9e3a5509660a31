/*
 * Data-less list item, drawn by SearchHistoryClearVh, that carries the callback run when clear is
 * tapped.
 */
package com.nortania.modules.home.business.maintab.search.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(SearchHistoryClearVh::class)
class SearchHistoryClearPresenter(
    val onClear: (() -> Unit)
) : BasePresenter<Any>(null)
