package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

interface ExerciseChatContract {
    interface Presenter : BaseMvpContract.IMvpPresenter {
        /**
         * lastPresenter is the list's last message item, or null; the message comes from the chat topic.
         */
        fun onMessageReceived(lastPresenter: Any?, message: ExerciseChatMessageModel)
        fun loadMore(teacherOnly: Boolean)
        fun setDetail(detail: ExerciseDetailModel?)
        fun markRead()
        fun loadDetail(fromRefresh: Boolean)
        /**
         * Read marking and the teacher-only filter are sent together in one call, never separately.
         */
        fun refresh(shouldMarkRead: Boolean, teacherOnly: Boolean)
    }
}
