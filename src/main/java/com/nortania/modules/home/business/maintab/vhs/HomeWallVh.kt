/*
 * Binds a two-part wall: a horizontal strip of tabs and a four-column grid of users for the
 * selected tab. onBind builds one HomeWallTabPresenter per itemData entry and shows the first
 * entry's users at once. Each tab presenter gets a callback that refills the grid through
 * renderWall and writes the chosen filter into every tab presenter. The two adapters are fields,
 * so they outlive a single bind and are reattached and refilled on each onBind.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.sk.R

class HomeWallVh(val context: Context, parent: ViewGroup) : BaseVh<HomeWallPresenter>(context, parent, R.layout.vh_home_wall) {
    /**
     * Holds the tab presenters; refilled on each bind.
     */
    private var mTabAdapter = CommonSelfRefreshAdapter()
    /**
     * Holds the user grid; refilled on each bind and again when a tab is selected.
     */
    private var mWallAdapter = CommonSelfRefreshAdapter()

    /**
     * Wraps each user in a HomeWallItemPresenter; a null list leaves nList empty, so the grid is
     * cleared.
     */
    private fun renderWall(list: List<HomeWallUserModel>?) {
        val nList = mutableListOf<HomeWallItemPresenter>()
        list?.forEach {
            nList.add(HomeWallItemPresenter(it))
        }
        mWallAdapter.setDataList(nList)
    }

    override fun onBind(data: HomeWallPresenter?, position: Int) {
        containerView.findViewById<ArenaRecyclerView>(R.id.home_wall_tab_recycler).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        containerView.findViewById<ArenaRecyclerView>(R.id.home_wall_tab_recycler).adapter = mTabAdapter
        containerView.findViewById<ArenaRecyclerView>(R.id.home_wall_gallery_recycler).layoutManager = GridLayoutManager(context, 4)
        // Only this code adds a decoration here, so dropping the one at index 0 keeps rebinding
        // from stacking gaps.
        if (containerView.findViewById<ArenaRecyclerView>(R.id.home_wall_gallery_recycler).itemDecorationCount > 0) {
            containerView.findViewById<ArenaRecyclerView>(R.id.home_wall_gallery_recycler).removeItemDecorationAt(0)
        }
        containerView.findViewById<ArenaRecyclerView>(R.id.home_wall_gallery_recycler).addItemDecoration(
            RvGridDecoration(0, 0, DpiUtil.dp2px(5.0F), DpiUtil.dp2px(8.0F))
        )
        containerView.findViewById<ArenaRecyclerView>(R.id.home_wall_gallery_recycler).adapter = mWallAdapter
        // The first tab's name is the initial filter, and its users fill the grid below.
        val firstModel = data?.itemData?.get(0)
        val currentFilter: String? = firstModel?.tabName
        val tabList = mutableListOf<HomeWallTabPresenter>()
        data?.itemData?.forEach {
            // Selecting a tab shows its users and marks it as the filter on every tab
            tabList.add(HomeWallTabPresenter(it, currentFilter) { s, list ->
                renderWall(list)
                // The lambda reads tabList only when a tab is selected, after the loop has added
                // every presenter, so every tab gets the new filter.
                tabList.forEach { presenter ->
                    presenter.filter = s
                }
            })
        }
        // Tabs are set before the grid so both show the same first entry.
        mTabAdapter.setDataList(tabList)
        renderWall(firstModel?.list)
    }

}
