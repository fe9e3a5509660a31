/*
 * Tab presenter for CommunityTabVh that holds one CommonTab and the name of the selected tab, plus
 * a callback for picking this tab.
 */
package com.nortania.modules.community.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.model.CommonTab

@RenderedViewHolder(CommunityTabVh::class)
class CommunityTabPresenter(item: CommonTab, selectedTabName: String?, val onTabSelected: (CommonTab) -> Unit) : BaseSelfRefreshPresenter<CommonTab>(item) {
    var selectedTabName: String? = selectedTabName
        set(value) {
            field = value
            // Refresh runs on every assignment, even when the name is unchanged.
            refreshSelf()
        }
}
