/*
 * View callback that receives history items, which may be null.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface ExerciseHistoryView : BaseMvpContract.IMvpView {
    fun showHistory(items: List<Any>?)
}
