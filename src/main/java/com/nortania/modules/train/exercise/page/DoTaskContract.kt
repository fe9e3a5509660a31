package com.nortania.modules.train.exercise.page

import android.content.Context

import com.nortania.core.construct.mvp.BaseMvpContract

/**
 * Contract for the presenter that opens task videos.
 */
interface DoTaskContract {
    interface Presenter : BaseMvpContract.IMvpPresenter {
        /**
         * Takes single sources and lists of paths and keys together; every argument may be null.
         */
        fun openTaskVideo(
            context: Context?,
            vid: String?,
            coverUrl: String?,
            videoPath: String?,
            videoPaths: ArrayList<String>?,
            videoKeys: ArrayList<String>?,
            courseId: String?,
            classId: String?,
            taskId: String?,
            urlList: String?
        )
    }
}
