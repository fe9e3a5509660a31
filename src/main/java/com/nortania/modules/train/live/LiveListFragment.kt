/*
 * Shows a pull-to-refresh, load-more list of live items backed by LiveListPresenter. Refresh and
 * load-more gestures call the matching presenter methods. The presenter reports back through
 * showRefreshList, which replaces the adapter's data, or showLoadMoreList, which appends to it,
 * and each one ends its spinner first. A change in login state reloads the list through loadData.
 */
package com.nortania.modules.train.live

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.R as CoreR
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.live.chat.LiveListPresenter
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_live_list.*

class LiveListFragment : BaseFragment(), LiveListView {

    override fun getLayoutId() = R.layout.fragment_live_list
    private val adapter = CommonSelfRefreshAdapter()

    override fun showRefreshList(list: MutableList<*>) {
        // Returns early when the fragment reports an unsafe state, so the refresh layout and the
        // adapter are left untouched.
        if (isUnSafeState()) {
            return
        }
        smartRefreshLayout.finishRefresh()
        adapter.setDataList(list)
    }

    override fun showLoadMoreList(list: MutableList<*>) {
        if (isUnSafeState()) {
            return
        }
        smartRefreshLayout.finishLoadMore()
        // The star-projected list is cast so that appendList accepts it.
        adapter.appendList(list as MutableList<Any>)
    }

    override fun initAfterCreate(contentView:View,savedInstanceState: Bundle?) {
        smartRecyclerList.setBackgroundColor(
            ColorUtils.getColorInt(
                CoreR.color.c_F3F3F3
            )
        )
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadNextPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }

        })
        smartRecyclerList.layoutManager =
            LinearLayoutManager(context)
        // Adds a 12 dp gap between items, with needFirst and needLast also set.
        smartRecyclerList.addItemDecoration(
            RvMiddleItemGap(
                DpiUtil.dp2px(12f),
                false,
                0,
                needLast = true,
                needFirst = true
            )
        )
        smartRecyclerList.adapter = adapter
        // The presenter is assigned before autoRefresh, whose refresh callback calls
        // presenter?.refresh(). With a null presenter, that first refresh would do nothing.
        presenter = LiveListPresenter().apply { setView(this@LiveListFragment) }
        smartRefreshLayout.autoRefresh()
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(isLogin: Boolean) {
                presenter?.loadData()
            }

        })


    }

    // Null until initAfterCreate assigns it, so listener callbacks that fire before then do
    // nothing.
    private var presenter: LiveListPresenter? = null


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
