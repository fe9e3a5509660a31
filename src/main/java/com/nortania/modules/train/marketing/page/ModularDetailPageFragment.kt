/*
 * Shows a paged, pull-to-refresh list for one page type, with the data fetched through
 * ModularDetailPresenter. On create, the fragment attaches itself to the presenter and starts an
 * automatic refresh. Refresh and load-more gestures call reload with reset true or false and the
 * current pageType. The presenter answers through showRefreshedList or appendList. The page type
 * survives recreation through the saved instance state.
 */
package com.nortania.modules.train.marketing.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.train.marketing.presenter.ModularDetailPresenter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.fragment_modular_detail_page.*

class ModularDetailPageFragment(val type:String? = null) : BaseFragment(), DetailListView {

    private var adapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()
    private var presenter: ModularDetailPresenter? = null
    private var pageType: String? = type

    override fun getLayoutId(): Int {
        return R.layout.fragment_modular_detail_page
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The constructor value wins; only when it is null is the type read back from the key
        // written in onSaveInstanceState.
        if (pageType == null) pageType = savedInstanceState?.getString("modular_detail_type")
        initImmersionBar()
        smartRecyclerList.layoutManager = LinearLayoutManager(context)
        smartRecyclerList.adapter = adapter
        smartRecyclerList.addItemDecoration(RvMiddleItemGap(DpiUtil.dp2px(10f), false, 0, 0, 0, true, null, true))
        presenter = ModularDetailPresenter()
        // The presenter is created and attached before the listeners and autoRefresh below, so
        // each reload has a view to answer to.
        presenter?.attachView(this)
        // Refresh reloads from the start
        smartRefreshLayout.setOnRefreshListener {
            presenter?.reload(reset = true, keywords = pageType)
        }
        // Loading more continues the list
        smartRefreshLayout.setOnLoadMoreListener {
            presenter?.reload(reset = false, keywords = pageType)
        }
        smartRefreshLayout.autoRefresh()
    }

    /**
     * 显示更新的数据
     */
    override fun showRefreshedList(result: List<Any>?) {
        // In an unsafe state nothing is touched, not even the refresh indicator.
        if (isUnSafeState()) return
        smartRefreshLayout.finishRefresh()
        // A null or empty result only stops the refresh; the old rows and the no-more-data state
        // stay as they were.
        if (result.isNullOrEmpty()) {
            return
        }
        // A full page of 15 items means more may follow
        if (result.size == 15) {
            smartRefreshLayout.setNoMoreData(false)
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData()
        }
        adapter.setDataList(result)
    }

    /**
     * 追加新数据
     */
    override fun appendList(list: List<Any>?) {
        // The load-more indicator is stopped first so it ends even when nothing arrives. Example:
        // 15 new items keep load-more open, while 7 are appended and close it.
        smartRefreshLayout.finishLoadMore()
        if (list.isNullOrEmpty()) {
            smartRefreshLayout.setNoMoreData(true)
            return
        }
        adapter.appendList(list)
        if(list.size == 15){
            smartRefreshLayout.setNoMoreData(false)
        }else{
            smartRefreshLayout.setNoMoreData(true)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that initAfterCreate reads, so a recreated fragment reloads
        // the same type.
        outState.putString("modular_detail_type", pageType)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
