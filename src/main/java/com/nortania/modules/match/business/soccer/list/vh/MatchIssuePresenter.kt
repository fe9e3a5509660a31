/*
 * Holds one issue chip's period model together with the todayIndex and selectedIndex that
 * MatchIssueItemVh compares with its position. updateSelectedIndex stores a new index and redraws
 * only this item. Because each chip keeps its own copy, every chip whose highlight changes must be
 * updated.
 */
package com.nortania.modules.match.business.soccer.list.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchPeriodModel

@RenderedViewHolder(MatchIssueItemVh::class)
class MatchIssuePresenter(
    val issue:MatchIssue?,
    model: MatchPeriodModel,
    val todayIndex: Int,
    selectedIndex: Int,
    val onClick: (position: Int) -> Unit
) : BaseSelfRefreshPresenter<MatchPeriodModel>(model) {

    var selectedIndex: Int = selectedIndex
        private set

    fun updateSelectedIndex(index: Int) {
        selectedIndex = index
        refreshSelf()
    }

}
