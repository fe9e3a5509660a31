/*
 * Wraps a nullable LiveModel in a self-refreshing presenter, annotated to pair it with the
 * LivePlaybackListItemVh holder.
 */
package com.nortania.modules.train.live.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.live.model.LiveModel

@RenderedViewHolder(LivePlaybackListItemVh::class)
class LivePlaybackItemPresenter(
    val model: LiveModel?,
) : BaseSelfRefreshPresenter<LiveModel>(model)
