package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

interface ExerciseChatContract {
    interface Presenter : BaseMvpContract.IMvpPresenter {
        /**
         * The text is typed Any?, so content other than a String may be passed with the message
         * model.
         */
        fun sendChatMessage(text: Any?, user: ExerciseChatMessageModel)
        fun loadChat()
        fun requestDetail(user: ExerciseDetailModel?)
        fun setFollowed(followed: Boolean)
        fun setFavorite(liked: Boolean)
        /**
         * Playing and loading states are sent together in one call, never separately.
         */
        fun setPlayerState(isPlaying: Boolean, isLoading: Boolean)
    }
}
