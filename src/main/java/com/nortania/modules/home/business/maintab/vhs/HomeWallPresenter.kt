/*
 * Declares the wall item, whose list of tab models starts as null, and ties it to its view holder.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(HomeWallVh::class) class HomeWallPresenter protected constructor() : BaseSelfRefreshPresenter<List<HomeWallTabModel>>(null)
