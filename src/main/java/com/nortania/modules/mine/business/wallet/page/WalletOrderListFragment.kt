/*
 * Shows a paged list of wallet orders with an optional filter picker, and serves as the view for
 * OrderListPresenter. initAfterCreate sets up the list and the load-more layout, then binds the
 * presenter and asks it for the first page. The presenter answers through showOrders, which
 * replaces the rows, or through appendOrders, which adds a later page. Choosing a filter asks the
 * presenter for a new page, with the filter's position as the id.
 */
package com.nortania.modules.mine.business.wallet.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import wallet.mvp.order.OrderListPresenter
import wallet.mvp.order.OrderListView
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.mine.business.login.BottomScrollSelectPop
import com.nortania.modules.mine.business.wallet.model.MoneyOrderFilterBean
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.fragment_wallet_order_list.*

/**
 * @className: WalletOrderListFragment
 * @packageName: com.nortania.modules.mine.business.wallet.page
 */
class WalletOrderListFragment : BaseFragment(), OrderListView {

    // Created and bound in initAfterCreate and released in onDestroy. Until it exists, the safe
    // calls make load-more and filter picks do nothing.
    private var presenter: OrderListPresenter? = null

    private val adapter = CommonSelfRefreshAdapter()


    override fun showOrders(
        hasMore: Boolean,
        orders: List<Any>,
        filters: List<MoneyOrderFilterBean>?
    ) {
        // Ends the loading shown in initAfterCreate. The rows are replaced, so any earlier pages
        // are dropped.
        dismissLoading()
        adapter.setDataList(orders)
        wallOrderLoadMoreLayout.setNoMoreData(!hasMore)
        // With no filters, the button keeps whatever visibility and text it had before.
        if (null == filters || filters.isEmpty()) {
            return
        }
        val button = orderListFilterButton
        button.let {
            it.visibility = View.VISIBLE
            val filtersName = mutableListOf<String>()
            // The button ends up showing the last active filter's name. A filter with a null name
            // throws at the !! below.
            filters.forEach {
                if (it.isActive()) {
                    button.text = it.name
                }
                filtersName.add(it.name!!)
            }
            it.setIntervalClickListener {
                val nowText = orderListFilterButton.text
                // last filter matching the shown text, 0 if none matches
                var nowIndex = 0
                for (i in 0 until filtersName.size) {
                    if (filtersName[i] == nowText) {
                        nowIndex = i
                    }
                }
                if (isUnSafeState()) return@setIntervalClickListener
                val filterPop = BottomScrollSelectPop()
                filterPop.initList(ArrayList(filtersName))
                // The callback shows the picked name and requests a page with next = false, unlike
                // load-more. For example, picking position 2 sends id "2".
                filterPop.selectIndex(nowIndex) { position, name ->
                    orderListFilterButton.text = name
                    presenter?.loadOrderPage(next = false, id = "$position")
                }
                // Without a fragmentManager the popup is built but never shown.
                filterPop.show(fragmentManager ?: return@setIntervalClickListener, "dialog")
            }
        }
    }


    override fun appendOrders(hasMore: Boolean, list: List<Any>?) {
        // The footer is finished first so it stops even on an empty page, and the no-more flag is
        // set before the empty-list return.
        wallOrderLoadMoreLayout.finishLoadMore()
        wallOrderLoadMoreLayout.setNoMoreData(!hasMore)
        if (null == list || list.isEmpty()) return
        adapter.appendList(list)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet_order_list
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        // Only pull-up load-more is enabled, and its listener asks the presenter for the next
        // page.
        wallOrderLoadMoreLayout.setEnableLoadMore(true)
        wallOrderLoadMoreLayout.setEnableRefresh(false)
        wallOrderLoadMoreLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadOrderPage(next = true, id = null)
            }

        })
        val rv = orderListView
        rv.layoutManager = LinearLayoutManager(getContext())
        rv.addItemDecoration(
            RvMiddleItemGap(
                DpiUtil.dp2px(0.5f), false, ColorUtils.getColorInt(
                    R.color.c_EEEEEE
                ), DpiUtil.dp2px(
                    16f
                ), DpiUtil.dp2px(16f), true
            )
        )
        rv.adapter = adapter
        // The adapter is attached before loading starts, and the presenter is bound before
        // loadOrderList so that its answer has a view to reach.
        this.showLoading()
        presenter = OrderListPresenter()
        presenter?.bindView(this)
        presenter?.loadOrderList()
        val finishBt = orderListFinishIcon
        finishBt.setIntervalClickListener {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released in onDestroy rather than onDestroyView.
        presenter?.onDestroy()
    }
}
