package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.SimilarChangeInfo

/**
 * Item data starts as null. Instances come only through the protected constructor.
 */
@RenderedViewHolder(OddsSoccerSimilarChangeItemVH::class)
class OddsSoccerSimilarChangePresenter protected constructor(): BaseSelfRefreshPresenter<SimilarChangeInfo>(null) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
        private set
    /**
     * Stays null until set inside this class.
     */
    var highlight: Boolean? = null
        private set
    /**
     * Same rule as title: it must be assigned before the first read.
     */
    lateinit var oddType: OddType
        private set

}
