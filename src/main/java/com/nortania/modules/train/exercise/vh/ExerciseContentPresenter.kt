/*
 * Content row presenter for ExerciseContentItemVh, which gives the same content to the base class
 * and keeps it in content, next to the parent content and the index.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.exercise.model.ContentModel

@RenderedViewHolder(ExerciseContentItemVh::class)
class ExerciseContentPresenter(content: ContentModel?, parentContent: ContentModel?, val index: Int) :
    BaseSelfRefreshPresenter<ContentModel>(content) {
    val content: ContentModel? = content
    val parentContent: ContentModel? = parentContent

}
