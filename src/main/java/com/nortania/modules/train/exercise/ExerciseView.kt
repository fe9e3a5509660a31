/*
 * Callback through which the exercise screen receives its list.
 */
package com.nortania.modules.train.exercise

import com.nortania.core.construct.mvp.BaseMvpContract

interface ExerciseView : BaseMvpContract.IMvpView {
    fun showExerciseList(list: List<Any>)
}
