/*
 * Presenter contract that is handed a content view and an exercise detail, then loads content on
 * request.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

interface ExerciseContentPresenter : BaseMvpContract.IMvpPresenter {
    fun load()
    fun setDetail(detail: ExerciseDetailModel?)
    fun setView(view: ExerciseContentCallback)
}
