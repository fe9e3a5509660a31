/*
 * Binds the recommended tools section. It shows the title layout, sets up the nested list as a
 * five-column grid, and fills the adapter with one RecToolPresenter for each tool in the
 * presenter's data.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.sk.R

class PageRecToolsVh(val context: Context, parent: ViewGroup) : BaseVh<RecToolsListPresenter>(context, parent, R.layout.item_home_page_recom_tools) {

    /**
     * One adapter per view holder is reused on every bind, and each bind replaces its data list.
     */
    private var mAdapter = CommonSelfRefreshAdapter()

    override fun onBind(data: RecToolsListPresenter?, position: Int) {
        containerView.findViewById<LinearLayout>(R.id.toolsTitleLayout).visibility = View.VISIBLE
        containerView.findViewById<ArenaRecyclerView>(R.id.simple_list).setDefault()
        // A new five-column layout manager is set on each bind; ten tools fill two rows.
        containerView.findViewById<ArenaRecyclerView>(R.id.simple_list).layoutManager = GridLayoutManager(context, 5)
        containerView.findViewById<ArenaRecyclerView>(R.id.simple_list).adapter = mAdapter
        containerView.findViewById<ArenaRecyclerView>(R.id.simple_list).setPadding(0, DpiUtil.dp2px(10f), 0, 0)
        // A null presenter or null item list gives the adapter an empty list.
        mAdapter.setDataList(mutableListOf<RecToolPresenter>().apply  {
            data?.itemData?.forEach {
                add(RecToolPresenter(it))
            }
        })
    }
}
