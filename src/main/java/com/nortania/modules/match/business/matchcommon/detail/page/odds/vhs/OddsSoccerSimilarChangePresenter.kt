/*
 * Presenter for a soccer similar-change row, drawn by OddsSoccerSimilarChangeItemVH. It is built
 * with no arguments, and its title, highlight and oddType are set afterwards.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.SimilarChangeInfo

/**
 * Item data starts as null.
 */
@RenderedViewHolder(OddsSoccerSimilarChangeItemVH::class)
class OddsSoccerSimilarChangePresenter : BaseSelfRefreshPresenter<SimilarChangeInfo>(null) {

    /**
     * Because title is lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException, so assign it before the row is bound.
     */
    lateinit var title: String
    /**
     * Stays null until set.
     */
    var highlight: Boolean? = null
    /**
     * Follows the same rule as title: assign it before anything reads it.
     */
    lateinit var oddType: OddType

}
