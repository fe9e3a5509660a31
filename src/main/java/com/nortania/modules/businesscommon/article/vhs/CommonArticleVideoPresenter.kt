/*
 * Presenter for a video article row that holds playback position and URL, which
 * CommonArticleVideoVh feeds into and back out of its video frame.
 */
package com.nortania.modules.businesscommon.article.vhs

import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.model.CommonArticleModel

@RenderedViewHolder(value = CommonArticleVideoVh::class)
class CommonArticleVideoPresenter : AbstractArticlePresenter<CommonArticleModel>() {
    var progress: Long = 0

    //接受vh的回调
    var itemListener: ItemActionListener? = null

    var videoUrl: String? = null

}
