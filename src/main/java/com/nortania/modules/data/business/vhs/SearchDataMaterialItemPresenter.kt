/*
 * Presenter for one searched data-material row, rendered by SearchDataMaterialItemVh, which reads
 * the response's icon, title and jump URL.
 */
package com.nortania.modules.data.business.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.data.business.model.SearchDataMaterialResponse

@RenderedViewHolder(SearchDataMaterialItemVh::class)
class SearchDataMaterialItemPresenter(val response: SearchDataMaterialResponse) :
    BaseSelfRefreshPresenter<SearchDataMaterialResponse>(response)
