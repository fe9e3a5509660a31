/*
 * Presenter for a prediction item that its @RenderedViewHolder annotation ties to
 * MatchArticlePredictItemVh, built on BaseSelfRefreshPresenter with a null initial payload.
 * Alongside that, it holds a predict response, a label, an optional note, a listener, and match id
 * and type strings.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.article.bean.MatchArticlePredictDataResponse

@RenderedViewHolder(MatchArticlePredictItemVh::class)
class MatchArticlePredictItem protected constructor() :
        BaseSelfRefreshPresenter<MatchArticlePredictDataResponse>(null) {

    companion object {
        private const val CACHE_KEY: String = "predictCache"

        /**
         * Returns the fixed key "predictCache", so callers share one cache key.
         */
        fun getCacheKey(): String {
            return CACHE_KEY
        }
    }

    /**
     * These are lateinit, so reading response, label or listener before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var response: MatchArticlePredictDataResponse
        private set
    lateinit var label: String
        private set
    var note: String? = null
        private set
    lateinit var listener: MatchArticlePredictListener
        private set
    var matchId: String? = null
    var matchType: String? = null
}
