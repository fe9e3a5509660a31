/*
 * Presenter wrapping a MatchPlanResp and rendered by MatchPlanItemVh, which reads the response
 * back through itemData when binding.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.model.MatchPlanResp

@RenderedViewHolder(MatchPlanItemVh::class)
class MatchPlanItemPresenter(resp: MatchPlanResp) :
    BaseSelfRefreshPresenter<MatchPlanResp>(resp) {
}
