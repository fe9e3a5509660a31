/*
 * Shows a data library page with three lists and a search bar: hot tournaments in a four-column
 * grid, a horizontal strip, and a four-column country grid. initAfterCreate attaches the adapters
 * and layout managers, then passes the fragment to NewDataMaterialPresenter as its
 * DataMaterialView and calls loadData. The presenter sends results back through
 * showHotTournaments, showMaterials and showDetails, and each of these fills only its own adapter.
 */
package com.nortania.modules.data.business

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.router.material.SearchMaterialRouter
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.data.business.mvp.DataMaterialView
import com.nortania.modules.data.business.mvp.NewDataMaterialPresenter
import com.nortania.sk.R

class NewDataMaterialFragment : BaseEventChildPageFragment(), DataMaterialView {
    /**
     * The adapters are fields created with the fragment, so data pushed in later lands in the same
     * instances that initAfterCreate attached.
     */
    private val hotAdapter = CommonSelfRefreshAdapter()
    private val matchParentAdapter = CommonSelfRefreshAdapter()
    private val countryAdapter = CommonSelfRefreshAdapter()
    override fun getLayoutId(): Int = R.layout.fragment_new_materials

    /**
     * Has no view until setView is called near the end of initAfterCreate.
     */
    private val presenter: NewDataMaterialPresenter = NewDataMaterialPresenter();

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // 热门赛事列表
        view?.findViewById<RecyclerView>(R.id.hot_match_recycle)?.run {
            // The lookups go through view?, so if the fragment's view is null the block is skipped
            // and the adapter stays unattached.
            adapter = hotAdapter
            // Four items per row. RvGridDecoration receives spacing values of 12dp, 12dp, 8dp and
            // 8dp.
            layoutManager = GridLayoutManager(this@NewDataMaterialFragment.context, 4)
            addItemDecoration(
                RvGridDecoration(
                    DpiUtil.dp2px(12f),
                    DpiUtil.dp2px(12f),
                    DpiUtil.dp2px(8f),
                    DpiUtil.dp2px(8f)
                )
            )
        }

        view?.findViewById<RecyclerView>(R.id.match_parent_recycle)?.run {
            adapter = matchParentAdapter
            // Horizontal and not reversed, so items run left to right.
            layoutManager = LinearLayoutManager(this@NewDataMaterialFragment.context, RecyclerView.HORIZONTAL, false)
        }
        // 国家分类
        view?.findViewById<ArenaRecyclerView>(R.id.matchCountryList)?.run {
            adapter = countryAdapter
            layoutManager = GridLayoutManager(this@NewDataMaterialFragment.context, 4)
            addItemDecoration(
                RvGridDecoration(
                    DpiUtil.dp2px(12f),
                    DpiUtil.dp2px(12f),
                    DpiUtil.dp2px(8f),
                    DpiUtil.dp2px(8f)
                )
            )
        }

        // Tapping the search bar opens the material search page through its router.
        view?.findViewById<LinearLayout>(R.id.search_lin)?.setIntervalClickListener {
            SearchMaterialRouter.openSearchMaterial(context)
        }
        // setView must come before loadData so the presenter has a view to deliver results to.
        presenter.setView(this)
        presenter.loadData()
    }

    override fun getPageName(): String? {
        return "page_data_tab_football_data"
    }

    override fun getPageId(): String? {
        return "数据_足球资料库"
    }

    override fun showHotTournaments(list: List<Any>) {
        // An empty list hides both the title and the grid. A non-empty list shows them again
        // before setting the data, so the section can reappear on a later load.
        if (list.isEmpty()) {
            view?.findViewById<TextView>(R.id.hot_title)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.hot_match_recycle)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.hot_title)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.hot_match_recycle)?.visibility = View.VISIBLE
            hotAdapter.setDataList(list)
        }
    }

    override fun showMaterials(list: List<Any>) {
        // An empty list changes nothing, so the strip keeps the items it had before.
        if (list.isEmpty()) {
        } else {
            matchParentAdapter.setDataList(list)
        }
    }

    override fun showDetails(list: List<Any>) {
        // Unlike the other two methods, this one passes an empty list straight to the adapter,
        // which empties the country grid.
        countryAdapter.setDataList(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
