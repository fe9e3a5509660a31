/*
 * Declares an item with no model for the article title row, tied to its view holder by the
 * annotation.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(HomeArticleTitleVh::class) class HomeArticleTitlePresenter : BaseSelfRefreshPresenter<Any>(null)
