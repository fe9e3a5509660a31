/*
 * Wraps one wall user model, which may be null, for the wall item view holder.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(HomeWallItemVh::class) class HomeWallItemPresenter(model: HomeWallUserModel?) : BaseSelfRefreshPresenter<HomeWallUserModel>(model)
