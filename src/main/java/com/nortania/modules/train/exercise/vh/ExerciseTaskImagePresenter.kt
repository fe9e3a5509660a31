/*
 * Image row presenter for ExerciseTaskImageVh; the base class gets no model, so the single image,
 * the whole image list, the selected flag and the change callback all live in its own fields.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp

@RenderedViewHolder(ExerciseTaskImageVh::class)
class ExerciseTaskImagePresenter(
    image: CommonImageUploadResp,
    images: List<CommonImageUploadResp>?,
    selected: Boolean? = false,
    changed: (images: List<CommonImageUploadResp>, index: Int) -> Unit
) : BaseSelfRefreshPresenter<Any>(null) {
    val image: CommonImageUploadResp = image
    val images: List<CommonImageUploadResp>? = images
    val onImagesChanged: (images: List<CommonImageUploadResp>, index: Int) -> Unit = changed
    /**
     * Defaults to false, but callers may pass null.
     */
    val selected: Boolean? = selected

}
