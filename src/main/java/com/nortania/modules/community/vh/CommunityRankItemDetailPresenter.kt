/*
 * Presenter for CommunityRankItemDetailVh that wraps one non-null CommunityHomeRankItemModel as
 * its item data, next to a label string supplied by the caller.
 */
package com.nortania.modules.community.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.community.model.CommunityHomeRankItemModel

@RenderedViewHolder(CommunityRankItemDetailVh::class)
class CommunityRankItemDetailPresenter(val label: String, item: CommunityHomeRankItemModel) : BaseSelfRefreshPresenter<CommunityHomeRankItemModel>(item)
