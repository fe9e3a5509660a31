/*
 * Declares a list item whose data is a list of column beans; it starts with no list, so its data
 * is null until one is set.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeColumnBean

@RenderedViewHolder(HomeColumnVh::class) class HomeColumnListPresenter protected constructor() : BasePresenter<List<HomeColumnBean>>(null)
