/*
 * View callback that receives loaded content items, possibly null.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface ExerciseContentCallback : BaseMvpContract.IMvpView {
    fun onContentLoaded(items: List<Any>?)
}
