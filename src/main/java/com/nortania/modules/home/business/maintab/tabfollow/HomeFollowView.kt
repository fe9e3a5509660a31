/*
 * Callbacks the presenter uses to render the tab buttons and the list items.
 */
package com.nortania.modules.home.business.maintab.tabfollow

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.model.CommonTabResponse

interface HomeFollowView : BaseMvpContract.IMvpView {
    fun renderTabs(tabs: CommonTabResponse?)
    fun renderView(list: List<Any>?)
}
