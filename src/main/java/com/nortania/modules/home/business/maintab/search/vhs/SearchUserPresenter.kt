/*
 * Wraps one search result bean as a list item drawn by HomeSearchUserItemVh, which reads it back
 * as itemData when binding.
 */
package com.nortania.modules.home.business.maintab.search.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.search.model.HomeSearchResultBean

@RenderedViewHolder(HomeSearchUserItemVh::class)
class SearchUserPresenter(bean: HomeSearchResultBean) : BaseSelfRefreshPresenter<HomeSearchResultBean>(bean)
