/*
 * View contract through which the lecturer list presenter hands loaded rows to the screen.
 */
package com.nortania.modules.train.lecture

import com.nortania.core.construct.mvp.BaseMvpContract

interface LectureListView : BaseMvpContract.IMvpView {
    fun showList(list: List<Any>)
}
