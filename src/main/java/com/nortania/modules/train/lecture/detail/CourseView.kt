/*
 * Contract for a view that displays a list of items.
 */
package com.nortania.modules.train.lecture.detail

import com.nortania.core.construct.mvp.BaseMvpContract

interface CourseView : BaseMvpContract.IMvpView {
    fun showList(list: List<Any>)
}
