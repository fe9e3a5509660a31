/*
 * Holds a video url and a playback position for a list row, and raises state codes 101 and 102 to
 * refresh its own view.
 */
package com.nortania.modules.businesscommon.article.detailnative.contentvhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(ArticleVideoPartVh::class)
class ArticleVideoPartPresenter(val url: String?) : BaseSelfRefreshPresenter<String>(null) {

    var position = 0L

    fun notifyPlayingState() {
        // Code 101 is sent only after a position above zero has been stored, so a row still at 0
        // raises nothing.
        if (position > 0) {
            notifyStateChange(101)
        }
    }

    fun notifyPausedState() {
        notifyStateChange(102)
    }
}
