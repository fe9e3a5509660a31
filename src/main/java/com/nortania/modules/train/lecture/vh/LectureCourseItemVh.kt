/*
 * Renders one course row: image, title, learner count, lesson count and comment count, each number
 * placed inside a Chinese label. Tapping the row opens the course detail page for that course's
 * id. Nothing is bound when the presenter or its item data is null.
 */
package com.nortania.modules.train.lecture.vh

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.train.course.CourseDetailActivity
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_lecture_course.*

class LectureCourseItemVh(val context: Context, parent: ViewGroup) : BaseVh<LectureCourseItemPresenter>(
    context, parent, R.layout.item_lecture_course
){
    override fun onBind(data: LectureCourseItemPresenter?, position: Int) {
        data?.itemData?.run {
            lecture_course_img.setImageURI(pic)
            lecture_course_title.text = title
            lecture_course_read.text = "${orderNum}人学过"
            lectureVideoNumber.text = "共${number}节"
            lecture_course_comment.text = "${commentNum}评论"
            itemView.setIntervalClickListener{
                CourseDetailActivity.start(context, id)
            }
        }
    }
}
