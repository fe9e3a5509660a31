package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract

/**
 * Records and comments are delivered through separate calls; either list may be null.
 */
interface ExerciseTaskView : BaseMvpContract.IMvpView {
    fun showRecords(list: List<Any>?)
    fun showComments(list: List<Any>?)
}
