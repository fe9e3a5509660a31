/*
 * Wraps one CourseVideoSectionModel for CourseSectionVh with a section-click callback and a
 * selected-section id that can change after construction.
 */
package com.nortania.modules.train.course.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.course.model.CourseVideoSectionModel

@RenderedViewHolder(CourseSectionVh::class)
class CourseSectionPresenter(
    model: CourseVideoSectionModel,
    selectedSectionId: String?,
    val onSectionClick: (CourseVideoSectionModel) -> Unit
) : BaseSelfRefreshPresenter<CourseVideoSectionModel>(model) {

    var selectedSectionId: String? = selectedSectionId
        set(value) {
            field = value
            // Every assignment, even one that repeats the current id, calls refreshSelf after the
            // new value is stored.
            refreshSelf()
        }
}
