/*
 * View contract for the lecturer detail screen; the presenter delivers the loaded lecturer, or
 * null, through showLectureInfo.
 */
package com.nortania.modules.train.lecture

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.home.model.LectureModel

interface LectureDetailView : BaseMvpContract.IMvpView {
    fun showLectureInfo(model: LectureModel?)
}
