package com.nortania.modules.train.course

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.course.model.CommentModel
import com.nortania.modules.train.course.model.CourseModelResp

/**
 * Callbacks through which the course detail screen receives the loaded course, comments, sections
 * and other courses, a successful purchase, an insufficient balance and a further comment list.
 */
interface CourseDetailView : BaseMvpContract.IMvpView {

    /**
     * 展示课程详情
     * @param course 课程
     * @param comments 评论
     * @param others 其他课程
     */
    fun onCourseLoaded(
        course: CourseModelResp?,
        comments: List<CommentModel>?,
        sections: List<Any>,
        others: List<Any>)

    /**
     * 购买成功
     */
    fun onBuySuccess()

    /**
     * 余额不足
     */
    fun onInsufficientBalance()

    /**
     * 评论列表
     */
    fun onCommentsLoaded(comments: List<Any>)
}
