/*
 * Hands a non-null tool list to the self-refreshing base presenter for PageRecToolsVh; no property
 * here keeps the list.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecToolsModel

@RenderedViewHolder(value = PageRecToolsVh::class)
class RecToolsListPresenter(list: List<HomeRecToolsModel>) : BaseSelfRefreshPresenter<List<HomeRecToolsModel>>(list)
