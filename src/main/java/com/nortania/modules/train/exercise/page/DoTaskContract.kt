package com.nortania.modules.train.exercise.page

import android.content.Context

import com.nortania.core.construct.mvp.BaseMvpContract

/**
 * Contract for the presenter that opens task videos.
 */
interface DoTaskContract {
    interface Presenter : BaseMvpContract.IMvpPresenter {
        /**
         * Takes local and uploaded image paths, the local or uploaded video and its cover together;
         * every argument may be null.
         */
        fun toPublish(
            context: Context?,
            campId: String?,
            content: String?,
            workId: String?,
            imagePaths: ArrayList<String>?,
            videoPaths: ArrayList<String>?,
            videoPath: String?,
            coverPath: String?,
            videoId: String?,
            coverUrl: String?
        )
    }
}
