/*
 * Shows the football material library as an expandable grouped list and opens the tournament list
 * for a tapped entry. It acts as the view for MaterialListPresenter: setup attaches itself, a
 * pull-to-refresh calls presenter.load(), and autoRefresh starts the first load. Results come back
 * through showMaterials, which ends the refresh and switches between the empty layout and the
 * list. The presenter is released in onDestroy, and the view cache is cleared in onDestroyView.
 */
package com.nortania.modules.data.business.pages

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import app.router.material.SearchMaterialRouter
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.data.business.adapter.DataMaterialExpandableAdapter
import com.nortania.modules.data.business.model.DataMaterialDetailBean
import com.nortania.modules.data.business.model.DataMaterialResponse
import com.nortania.modules.data.business.mvp.MaterialListPresenter
import com.nortania.modules.data.business.mvp.MaterialListView
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

// 足球资料库：分组列表，点击后跳转到对应分类的赛事列表
class DataMaterialFragment : BaseEventChildPageFragment(), MaterialListView {

    private val presenter = MaterialListPresenter()
    private var adapter: DataMaterialExpandableAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_material
    }

    override fun getPageName(): String {
        return "page_data_tab_football_data"
    }

    override fun getPageId(): String {
        return "数据_足球资料库"
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // context!! requires the fragment to be attached when setup runs.
        adapter = DataMaterialExpandableAdapter(context!!)
        findViewCached<ExpandableListView>(R.id.dataMaterialListView)!!.setAdapter(adapter)

        // The view is attached before the first refresh, so the first result has somewhere to go.
        presenter.setView(this)

        findViewCached<SmartRefreshLayout>(R.id.dataMaterialRefreshLayout)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.load()
            }
        })
        // autoRefresh starts the refresh listener, so the first load takes the same path as a
        // manual pull.
        findViewCached<SmartRefreshLayout>(R.id.dataMaterialRefreshLayout)!!.autoRefresh()


        // Child rows are read as DataMaterialDetailBean, and their category id and name are passed
        // to the router. Returning true marks the click as handled.
        findViewCached<ExpandableListView>(R.id.dataMaterialListView)!!.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            val child = adapter?.getChild(groupPosition, childPosition) as DataMaterialDetailBean
            SearchMaterialRouter.openTournamentList(activity, child.categoryId, child.categoryName)
            true
        }
    }

    // —— MaterialListView —— //

    override fun showMaterials(list: List<DataMaterialResponse>?) {
        // A result can arrive after the view is destroyed. Without a view, the cached lookups
        // return null and the !! calls would throw, so the method returns early.
        if (view == null) return
        findViewCached<SmartRefreshLayout>(R.id.dataMaterialRefreshLayout)!!.finishRefresh()

        // A null or empty list shows the empty layout and hides the list; otherwise the reverse
        // happens and the adapter gets the data.
        if (list.isNullOrEmpty()) {
            findViewCached<View>(R.id.dataMaterialEmptyLayout)!!.visibility = View.VISIBLE
            findViewCached<ExpandableListView>(R.id.dataMaterialListView)!!.visibility = View.GONE
        } else {
            findViewCached<View>(R.id.dataMaterialEmptyLayout)!!.visibility = View.GONE
            findViewCached<ExpandableListView>(R.id.dataMaterialListView)!!.visibility = View.VISIBLE
            adapter?.setMaterials(list)

            //默认展开一个分组
            findViewCached<ExpandableListView>(R.id.dataMaterialListView)!!.expandGroup(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released here, after onDestroyView, so a reply that arrives in between
        // is stopped by the view check in showMaterials.
        presenter.onDestroy()
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearExtras() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearExtras()
    }

    private fun <T : View?> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v != null) {
            return v as T?
        }
        val view = view ?: return null
        v = view.findViewById<T>(id)
        viewCache!![id] = v
        return v
    }
}
