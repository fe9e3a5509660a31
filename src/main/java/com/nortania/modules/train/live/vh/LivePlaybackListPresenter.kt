/*
 * Wraps a nullable list of LiveModel in one self-refreshing presenter, annotated to render with
 * LivePlaybackListVh.
 */
package com.nortania.modules.train.live.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.live.model.LiveModel

@RenderedViewHolder(LivePlaybackListVh::class)
class LivePlaybackListPresenter(
    val models: List<LiveModel>?,
    ) : BaseSelfRefreshPresenter<List<LiveModel>>(models)
