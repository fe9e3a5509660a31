/*
 * A single callback that delivers the loaded tab list, which may be null, to the course tab
 * screen.
 */
package com.nortania.modules.train.course

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.model.CommonTabModel

interface CourseTabView : BaseMvpContract.IMvpView {

    /**
     * tab 加载完成
     */
    fun onTabsLoaded(tabs: List<CommonTabModel>?)

}
