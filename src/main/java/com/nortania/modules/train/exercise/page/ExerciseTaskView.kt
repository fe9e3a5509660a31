/*
 * Separate callbacks for refreshed lists and further loaded lists, both nullable.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface ExerciseTaskView : BaseMvpContract.IMvpView {
    fun onRefreshed(list: List<Any>?)
    fun onMoreLoaded(list: List<Any>?)
}
