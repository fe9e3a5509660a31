/*
 * Mutable state for a video row drawn by TaskPublishVideoItem, which prefers upload over uri for
 * both the thumbnail and playback and passes text as the video path.
 */
package com.nortania.modules.train.exercise.vh

import android.graphics.Bitmap
import android.net.Uri
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp

@RenderedViewHolder(TaskPublishVideoItem::class)
class TaskPublishVideoPresenter : BaseSelfRefreshPresenter<Any>(null) {
    var text: String? = null
    var uri: Uri? = null
    var bitmap: Bitmap? = null
    var listener: VideoItemListener? = null
    var upload: CommonImageUploadResp? = null
}
