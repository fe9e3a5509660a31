/*
 * Marks a title row drawn by MatchFutureTitleVh; it holds no data or state of its own.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchFutureTitleVh::class)
class MatchFutureTitlePresenter : BaseSelfRefreshPresenter<Any>(null)
