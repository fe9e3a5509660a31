/*
 * Presenter for GoalNumAvgTitleVh whose data type is MatchBaseInfoResponse; it starts with null
 * data and holds no further state.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.publish.model.MatchBaseInfoResponse

@RenderedViewHolder(GoalNumAvgTitleVh::class)
class GoalNumAvgTitlePresenter protected constructor(

) : BaseSelfRefreshPresenter<MatchBaseInfoResponse>(null) {

}
