/*
 * Binds one similar-course row from CourseSimplePresenter, showing the cover, title, teacher,
 * learner count, comment count and an optional first teacher tag. Tapping the row opens
 * CourseDetailActivity for that course's id.
 */
package com.nortania.modules.train.course.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.tag.NewTagView
import com.nortania.imageloader.WebImageView
import com.nortania.modules.train.course.CourseDetailActivity
import com.nortania.sk.R

/**
 * 相似课程
 */
class CourseListItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<CourseSimplePresenter>(context, parent, R.layout.vh_course_list_item) {
    /**
     * A null presenter or itemData skips all binding, including the click listener, so a reused
     * view keeps the old row's listener.
     */
    override fun onBind(data: CourseSimplePresenter?, position: Int) {
        data?.itemData?.let { course ->
            containerView.findViewById<WebImageView>(R.id.courseListItemImg).setImageURI(course.pic)
            containerView.findViewById<TextView>(R.id.courseListItemTitle).text = course.title
            containerView.findViewById<TextView>(R.id.courseListItemTeacher).text =
                course.teacherName
            containerView.findViewById<TextView>(R.id.courseListItemOrder).text =
                "${course.orderNum}人学过"
            // Only the first tag is shown, so ["A","B"] shows "A". A null or empty list sets the
            // view to GONE, which clears a tag left over from a reused row.
            if (!course.teacher_tag.isNullOrEmpty()) {
                containerView.findViewById<NewTagView>(R.id.courseListItemTag).visibility =
                    View.VISIBLE
                containerView.findViewById<NewTagView>(R.id.courseListItemTag).text =
                    course.teacher_tag[0]
            } else {
                containerView.findViewById<NewTagView>(R.id.courseListItemTag).visibility = View.GONE
            }
            containerView.findViewById<TextView>(R.id.courseListItemComment).text =
                "${course.commentNum}热评"
            // The listener is set again on every bind, so it captures the id of the course now
            // shown rather than that of an earlier row.
            itemView.setIntervalClickListener {
                CourseDetailActivity.start(context, course.id)
            }
        }
    }
}
