/*
 * Mutable state for a picture row drawn by TaskPublishPicItem; the base class gets no model, so
 * callers fill in text, uri, bitmap, upload and listener after construction.
 */
package com.nortania.modules.train.exercise.vh

import android.graphics.Bitmap
import android.net.Uri
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp

@RenderedViewHolder(TaskPublishPicItem::class)
class TaskPublishPicPresenter : BaseSelfRefreshPresenter<Any>(null) {
    var text: String? = null
    var uri: Uri? = null
    var bitmap: Bitmap? = null
    var listener: PicItemListener? = null
    var upload: CommonImageUploadResp? = null
}
