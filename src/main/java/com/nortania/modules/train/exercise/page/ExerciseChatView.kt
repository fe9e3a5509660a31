package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

/**
 * Lists are typed List<Any>, so items of different models can share one list.
 */
interface ExerciseChatView : BaseMvpContract.IMvpView {
    fun showEmpty()
    fun showExerciseList(list: List<Any>)
    fun appendExerciseList(list: List<Any>)
    fun showListWithTitle(list: List<Any>, title: String?)
    fun showDetail(detail: ExerciseDetailModel?, isReport: Boolean)
}
