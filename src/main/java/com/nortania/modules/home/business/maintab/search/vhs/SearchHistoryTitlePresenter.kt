/*
 * Data-less presenter that puts the history header row, drawn by SearchHistoryTitleVh, into the
 * list.
 */
package com.nortania.modules.home.business.maintab.search.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(SearchHistoryTitleVh::class)
class SearchHistoryTitlePresenter : BasePresenter<Any>(null)
