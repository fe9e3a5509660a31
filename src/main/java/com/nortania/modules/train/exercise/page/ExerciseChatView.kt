/*
 * Chat screen callbacks: a loading state, the initial history, older and newer message batches,
 * and detail refreshes flagged as simple or full.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

interface ExerciseChatView : BaseMvpContract.IMvpView {
    fun showLoading()
    fun onHistoryLoaded(history: List<Any>)
    fun prependMessages(model: List<Any>)
    fun appendMessages(data: List<Any>, uid: String?)
    fun onDetailRefreshed(info: ExerciseDetailModel?, simpleRefresh: Boolean)
}
