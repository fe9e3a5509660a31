/*
 * Wraps a CourseSimpleModel as a list item; the annotation names LectureCourseItemVh as its view
 * holder.
 */
package com.nortania.modules.train.lecture.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.home.model.CourseSimpleModel

@RenderedViewHolder(LectureCourseItemVh::class)
class LectureCourseItemPresenter(itemData: CourseSimpleModel) : BaseSelfRefreshPresenter<CourseSimpleModel>(itemData)
