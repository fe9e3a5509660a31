/*
 * Presenter for CommunityRankItemVh that wraps a possibly null CommunityHomerRankList as its item
 * data, together with a label string.
 */
package com.nortania.modules.community.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.community.model.CommunityHomerRankList

@RenderedViewHolder(CommunityRankItemVh::class)
class CommunityRankItemPresenter(val label: String, item: CommunityHomerRankList?): BaseSelfRefreshPresenter<CommunityHomerRankList>(item)
