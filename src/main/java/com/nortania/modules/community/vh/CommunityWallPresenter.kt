/*
 * Presenter for CommunityWallVh whose item data is the list of wall tabs.
 */
package com.nortania.modules.community.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.vhs.HomeWallTabModel
import com.nortania.modules.home.business.maintab.vhs.HomeWallUserModel

@RenderedViewHolder(CommunityWallVh::class)
class CommunityWallPresenter : BaseSelfRefreshPresenter<List<HomeWallTabModel>>(null) {
    /**
     * Must be assigned before any tab reports users, because CommunityWallVh calls it from the tab
     * callbacks and an unset lateinit throws.
     */
    lateinit var onUsersLoaded: ((List<HomeWallUserModel>?) -> Unit)
}
