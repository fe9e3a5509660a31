/*
 * Callbacks the home screen accepts: top list, match list, periods with a current index, and the
 * filter holding tabs and hot tags.
 */
package com.nortania.modules.gen.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.gen.model.GenFilterModel
import com.nortania.modules.match.business.soccer.model.MatchPeriodModel

interface GenHomeView : BaseMvpContract.IMvpView {
    fun showTopList(list: List<Any>)
    fun showMatchList(list: List<Any>)
    /**
     * GenHomeFragment treats a currentIndex of -1 as a failed load.
     */
    fun showPeriods(periodList: List<MatchPeriodModel>?, currentIndex: Int)
    fun showFilter(model: GenFilterModel?)
}
