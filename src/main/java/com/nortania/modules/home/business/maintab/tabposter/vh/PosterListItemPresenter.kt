/*
 * Wraps a HomePosterModel for PosterListItemVh, which the annotation names, plus the listener that
 * holder calls with the poster's ids and URLs when a type "300" poster is tapped.
 */
package com.nortania.modules.home.business.maintab.tabposter.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomePosterModel

@RenderedViewHolder(PosterListItemVh::class)
class PosterListItemPresenter(
    model: HomePosterModel,val listener:(id:String?,video_template_url:String?,coverPic: String?,documents:String?,video_url:String?,ary:String?) -> Unit
) : BaseSelfRefreshPresenter<HomePosterModel>(model)
