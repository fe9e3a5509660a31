/*
 * Wraps a CourseSimpleModel with no extra state or callbacks and names CourseListItemVh as its
 * view holder.
 */
package com.nortania.modules.train.course.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.home.model.CourseSimpleModel

@RenderedViewHolder(CourseListItemVh::class)
class CourseSimplePresenter(model: CourseSimpleModel) :
    BaseSelfRefreshPresenter<CourseSimpleModel>(model) {
}
