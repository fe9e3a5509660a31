/*
 * Wraps one tournament for the filter grid and answers whether it is selected by looking it up in
 * a shared set, storing no flag of its own.
 */
package com.nortania.modules.match.business.matchcommon.filter

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo
import java.util.TreeSet

@RenderedViewHolder(MatchFilterVh::class)
class MatchFilterPresenter(itemData: MatchTournamentInfo, selected: TreeSet<MatchTournamentInfo>?, val listener: ((MatchTournamentInfo, Boolean) -> Unit)) : BaseSelfRefreshPresenter<MatchTournamentInfo>(itemData) {

    var selected: TreeSet<MatchTournamentInfo>? = selected
        set(value) {
            field = value
            refreshSelf()
        }
        get() = field

    val isSelected: Boolean
        get() {
            return selected?.contains(itemData) ?: false
        }

}
