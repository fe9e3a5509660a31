/*
 * Wraps a nullable LiveModel in a self-refreshing presenter, annotated to pair it with the
 * LiveListItemVh row holder.
 */
package com.nortania.modules.train.live.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.live.model.LiveModel

@RenderedViewHolder(LiveListItemVh::class)
class LiveItemPresenter(
    val model: LiveModel?,
) : BaseSelfRefreshPresenter<LiveModel>(model)
