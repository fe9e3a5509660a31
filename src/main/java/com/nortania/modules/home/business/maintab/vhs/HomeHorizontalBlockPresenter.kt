/*
 * Declares a horizontal block item that carries no model and is tied to its view holder.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(HomeHorizontalBlockVh::class) class HomeHorizontalBlockPresenter : BasePresenter<Any>(null)
