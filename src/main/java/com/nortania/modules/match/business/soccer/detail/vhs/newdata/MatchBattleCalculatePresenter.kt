/*
 * Presenter for MatchBattleCalculateVh holding a list of strings as its data, plus a title and an
 * index that only this class can assign.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

/**
 * 对战关系——结论推演
 */
@RenderedViewHolder(MatchBattleCalculateVh::class)
class MatchBattleCalculatePresenter protected constructor(

) : BaseSelfRefreshPresenter<List<String>>(null) {

    var title: String? = null
        private set

    /**
     * The index starts at 0, and outside code can read it but not set it.
     */
    var index: Int = 0
        private set
}
