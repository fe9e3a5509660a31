/*
 * Binds the recommended-menu block: it hides the title row and fills a four-column grid with item
 * presenters built from at most the first four menu models, so the grid holds one row.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.home.business.maintab.model.HomeRecMenuModel
import com.nortania.sk.R

class HomeRecMenuVh(val context: Context, parent: ViewGroup)
    : BaseVh<HomeRecMenuPresenter>(context, parent, R.layout.vh_rec_menu) {

    /**
     * This adapter is created once per view holder and set on the list again at each bind, where
     * only its data list is replaced.
     */
    private var mAdapter = CommonSelfRefreshAdapter()

    override fun onBind(data: HomeRecMenuPresenter?, position: Int) {
        containerView.findViewById<LinearLayout>(R.id.toolsTitleLayout).apply {
            visibility = View.GONE
        }
        containerView.findViewById<ArenaRecyclerView>(R.id.simple_list).apply {
            setDefault()
            layoutManager = GridLayoutManager(this@HomeRecMenuVh.context, 4)
            adapter = mAdapter
        }
        mAdapter.setDataList(mutableListOf<HomeRecMenuItemPresenter>().apply {
            data?.itemData?.forEachIndexed { index: Int, potential: HomeRecMenuModel ->
                if (index >= 4) {
                    // This skips only the current element and iteration goes on, so six models add
                    // indices 0 to 3 and drop 4 and 5.
                    return@forEachIndexed
                }
                this.add(HomeRecMenuItemPresenter(potential))
            }
        })
    }
}
