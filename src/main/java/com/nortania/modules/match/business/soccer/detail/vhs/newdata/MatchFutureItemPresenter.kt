/*
 * Describes one row drawn by MatchFutureItemVh; the match model goes to the base as its data,
 * while the other values stay in read-only fields.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel

@RenderedViewHolder(MatchFutureItemVh::class)
class MatchFutureItemPresenter(
    data: NativeMatchModel?,
    val title: String?,
    val subtitle: String?,
    val time: Long?,
    val finished: Boolean?,
    val position: Int,
) : BaseSelfRefreshPresenter<NativeMatchModel>(data)
