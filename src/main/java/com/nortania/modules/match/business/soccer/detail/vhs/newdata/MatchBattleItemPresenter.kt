/*
 * Describes one match row drawn by MatchBattleItemVh; the base receives null data, so the match is
 * kept in this class's own field instead.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel

@RenderedViewHolder(MatchBattleItemVh::class)
class MatchBattleItemPresenter protected constructor() :
    BaseSelfRefreshPresenter<NativeMatchModel>(null) {
    /**
     * With private setters and these defaults, all four stay null or zero unless code in this
     * class assigns them.
     */
    var match: NativeMatchModel? = null
        private set
    var heading: String? = null
        private set
    var index = 0
        private set
    var note: String? = null
        private set
}
