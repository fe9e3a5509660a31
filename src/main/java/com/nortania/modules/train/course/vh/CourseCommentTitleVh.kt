/*
 * Shows the fixed comment-section header; the paired presenter holds null data, so onBind has
 * nothing to fill in.
 */
package com.nortania.modules.train.course.vh

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 * 详情页 - 留言区头部
 */
class CourseCommentTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<CourseCommentTitlePresenter>(context, parent, R.layout.vh_course_comment_title) {
    override fun onBind(data: CourseCommentTitlePresenter?, position: Int) {

    }
}
