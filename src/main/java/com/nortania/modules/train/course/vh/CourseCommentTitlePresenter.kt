package com.nortania.modules.train.course.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

/**
 * 详情页 - 留言区头部
 */
@RenderedViewHolder(CourseCommentTitleVh::class)
class CourseCommentTitlePresenter() : BaseSelfRefreshPresenter<Any>(null)
