/*
 * Shows the wall as a horizontal strip of tabs inside a nested recycler. Each bind builds one
 * CommunityWallTabPresenter per wall tab, and all of them start with the first tab's name as
 * selected. When a tab reports loaded users, those users go to the wall presenter's onUsersLoaded.
 * The reported name is then assigned to every tab so each one redraws.
 */
package com.nortania.modules.community.vh

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.sk.R

class CommunityWallVh(val context: Context, parent: ViewGroup) :
        BaseVh<CommunityWallPresenter>(context, parent, R.layout.item_community_wall) {
    private var mTabAdapter = CommonSelfRefreshAdapter()

    override fun onBind(data: CommunityWallPresenter?, position: Int) {
        // Layout manager and adapter are set again on each bind, while the same adapter instance
        // is reused.
        containerView.findViewById<ArenaRecyclerView>(R.id.community_wall_tab_recycler).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        containerView.findViewById<ArenaRecyclerView>(R.id.community_wall_tab_recycler).adapter = mTabAdapter

        // A null or empty tab list gives a null selected name and an empty adapter.
        val firstName = data?.itemData?.getOrNull(0)?.tabName
        val list = ArrayList<CommunityWallTabPresenter>()
        data?.itemData?.forEach {
            // The callback captures list, so it reaches every tab added in this loop.
            list.add(CommunityWallTabPresenter(it, firstName) {
                firstTab, users ->
                data.onUsersLoaded(users)
                // Mark the chosen tab on every tab presenter
                for (temp in list) {
                    temp.tabName = firstTab
                }
            })
        }

        // Replaces the tabs from any earlier bind with this new list.
        mTabAdapter.setDataList(list)
    }
}
