/*
 * Binds CommunityImgListItemVh to a presenter that carries no item data, passing null to its base.
 */
package com.nortania.modules.community.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommunityImgListItemVh::class)
class CommunityImgListPresenter : BaseSelfRefreshPresenter<Any>(null)
