package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

/**
 * The tab index arrives as a nullable String, not an Int.
 */
interface ExerciseTaskContract {
    interface Presenter : BaseMvpContract.IMvpPresenter {
        fun attachItemView(view: ExerciseTaskView)
        fun onTabSelected(index: String?)
        fun requestActionDetail(user: ExerciseDetailModel?)
        fun onItemClick(values: String?)
    }
}
