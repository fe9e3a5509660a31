/*
 * Holds the whole list of recommended menu models as one self-refreshing item rendered by the menu
 * view holder.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecMenuModel

@RenderedViewHolder(HomeRecMenuVh::class) class HomeRecMenuPresenter(list: List<HomeRecMenuModel>) : BaseSelfRefreshPresenter<List<HomeRecMenuModel>>(list)
