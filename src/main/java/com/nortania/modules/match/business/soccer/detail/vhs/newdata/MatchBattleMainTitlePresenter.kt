/*
 * Holds a section title and a callback taking three Boolean flags for MatchBattleMainTitleVh; the
 * base gets null data.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchBattleMainTitleVh::class)
class MatchBattleMainTitlePresenter(
    val title: String,
    val onChange: (Boolean, Boolean, Boolean) -> Unit,
) : BaseSelfRefreshPresenter<Any>(null) {
    /**
     * These start shown, unselected and collapsed; assigning them directly does not call
     * refreshSelf.
     */
    var visible = true
    var selected = false
    var expanded = false
}
