/*
 * Mutable state for one temporary-picture row, rendered by PublishTempPicItemVh; callers set the
 * bitmap and the listener directly before the row is bound.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

import android.graphics.Bitmap
import android.net.Uri

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(PublishTempPicItemVh::class)
class TempPicItemPresenter : BaseSelfRefreshPresenter<Any>(null) {
    var text: String? = null
    var bitmap: Bitmap? = null
    var listener: TempPicListener? = null

    // Intentionally does nothing.
    fun updateUri(uri: Uri?) {}

}
