/*
 * Holds a CourseModelResp together with the selected section id and two click callbacks, and names
 * CourseListTitleVh as the view holder that renders it.
 */
package com.nortania.modules.train.course.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.course.model.CourseModelResp
import com.nortania.modules.train.course.model.CourseVideoSectionModel

@RenderedViewHolder(CourseListTitleVh::class)
class CourseListTitlePresenter(
    resp: CourseModelResp,
    val selectedSectionId: String?,
    val onSectionClick: (CourseVideoSectionModel) -> Unit,
    val onMoreClick: () -> Unit
) : BaseSelfRefreshPresenter<CourseModelResp>(resp)
