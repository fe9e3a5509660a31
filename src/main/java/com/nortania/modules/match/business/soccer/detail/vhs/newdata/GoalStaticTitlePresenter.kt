/*
 * Presenter for GoalStaticTitleVh with untyped data that starts null and no extra state.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(GoalStaticTitleVh::class)
class GoalStaticTitlePresenter : BaseSelfRefreshPresenter<Any?>(null) {
}
