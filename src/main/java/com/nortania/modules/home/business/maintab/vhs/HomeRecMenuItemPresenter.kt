/*
 * Wraps a single recommended menu model, which must not be null, for rendering by the menu item
 * view holder.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecMenuModel

@RenderedViewHolder(HomeRecMenuItemVh::class) class HomeRecMenuItemPresenter(model: HomeRecMenuModel) : BaseSelfRefreshPresenter<HomeRecMenuModel>(model)
