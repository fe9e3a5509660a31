/*
 * Separate callbacks for refreshed results and load-more results; both lists are untyped and
 * nullable.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface MyExercisePageView : BaseMvpContract.IMvpView {
    fun showRefreshedData(result: List<*>?)
    fun showLoadMoreData(result: List<*>?)
}
