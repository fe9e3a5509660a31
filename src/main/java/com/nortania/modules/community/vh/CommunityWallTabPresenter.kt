/*
 * Presenter for one wall tab that holds its HomeWallTabModel, the name of the selected tab, and a
 * callback reporting a tab name with its loaded users.
 */
package com.nortania.modules.community.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.vhs.HomeWallTabModel
import com.nortania.modules.home.business.maintab.vhs.HomeWallUserModel

@RenderedViewHolder(CommunityWallTabVh::class)
class CommunityWallTabPresenter(val tab: HomeWallTabModel, tabName: String?, val usersCallback: ((String?, List<HomeWallUserModel>?) -> Unit)) : BaseSelfRefreshPresenter<Any>(null) {
    var tabName: String? = tabName
        set(value) {
            field = value
            // Each assignment redraws this tab, so CommunityWallVh can move the highlight by
            // giving every tab the new name.
            refreshSelf()
        }
}
