/*
 * Callbacks a presenter uses to replace or extend a course list.
 */
package com.nortania.modules.train.course.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface CoursePageView: BaseMvpContract.IMvpView {

    fun showCourseList(result: List<Any?>?)

    fun appendCourseList(result: List<Any?>?)
}
