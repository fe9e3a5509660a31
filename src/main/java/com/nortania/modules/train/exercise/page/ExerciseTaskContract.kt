/*
 * Presenter contract for a paged task list: the view is attached explicitly, a detail model is
 * set, and loads take a nullable id.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

interface ExerciseTaskContract {
    interface Presenter : BaseMvpContract.IMvpPresenter {
        fun attachView(view: ExerciseTaskView)
        fun refresh(id: String?)
        fun setDetailModel(detailModel: ExerciseDetailModel?)
        fun loadNextPage(id: String?)
    }
}
