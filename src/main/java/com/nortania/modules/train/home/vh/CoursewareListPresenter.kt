/*
 * Wraps a list of courses as one row item, which CoursewareListVh renders as a nested grid.
 */
package com.nortania.modules.train.home.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.home.model.CourseSimpleModel

@RenderedViewHolder(CoursewareListVh::class)
class CoursewareListPresenter(list: List<CourseSimpleModel>) : BaseSelfRefreshPresenter<List<CourseSimpleModel>>(list)
