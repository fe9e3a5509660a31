/*
 * Contract through which the presenter delivers list items for display.
 */
package com.nortania.modules.train.follow

import com.nortania.core.construct.mvp.BaseMvpContract

interface LectureFollowView: BaseMvpContract.IMvpView {
    fun showLectures(lectureList: List<Any>)
}
