/*
 * Wraps one CourseSimpleModel as a list item; the annotation binds it to CoursewareItemVh for
 * rendering.
 */
package com.nortania.modules.train.home.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.home.model.CourseSimpleModel

@RenderedViewHolder(CoursewareItemVh::class)
class CoursewareItemPresenter(model: CourseSimpleModel) : BaseSelfRefreshPresenter<CourseSimpleModel>(model)
