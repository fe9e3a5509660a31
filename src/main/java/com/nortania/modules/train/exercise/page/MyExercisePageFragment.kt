/*
 * Shows one paged list of the user's exercise data inside a layout that supports pull to refresh
 * and load more. pageType chooses the page: a "joinExe" page gets a transparent background with
 * gaps between items, and any other page gets a white one. Refresh and load-more gestures go to
 * MyExercisePagePresenter with pageType. The presenter answers through showRefreshedData and
 * showLoadMoreData. pageType is saved in onSaveInstanceState and read back when the fragment is
 * recreated without it.
 */
package com.nortania.modules.train.exercise.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.train.exercise.contract.MyExercisePagePresenter
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The default value lets the system recreate the fragment without an argument. That leaves
 * pageType null until initAfterCreate restores it.
 */
class MyExercisePageFragment(var pageType: String? = null) : BaseFragment(), MyExercisePageView {

    override fun getLayoutId(): Int = R.layout.fragment_my_exercise_page

    private var presenter: MyExercisePagePresenter? = null

    /**
     * Shared by both callbacks: a refresh replaces its list, and a load more appends to it.
     */
    private var adapter = CommonSelfRefreshAdapter()

    private var viewCache: HashMap<Int, View?>? = null

    override fun showRefreshedData(result: List<*>?) {
        if (isUnSafeState()) {
            return
        }
        // Ends the refresh animation before the empty check, so an empty answer still stops it.
        find<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.finishRefresh()
        // A null or empty refresh leaves the previous items in place.
        if (result.isNullOrEmpty()) {
            return
        }
        adapter.setDataList(result)
    }

    override fun showLoadMoreData(result: List<*>?) {
        if (isUnSafeState()) {
            return
        }
        find<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.finishLoadMore()
        if (result.isNullOrEmpty()) {
            return
        }
        // The cast only changes the static type. appendList adds the new items after the current
        // ones.
        adapter.appendList(result as List<Any>)
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // A type passed to the constructor takes precedence over the saved value.
        if (pageType == null) pageType = savedInstanceState?.getString("my_exercise_page_type")
        initImmersionBar()
        find<ArenaRecyclerView>(R.id.smartRecyclerList)!!.setBackgroundColor(if (pageType == "joinExe") Color.TRANSPARENT else Color.WHITE)
        if (pageType == "joinExe") {
            find<ArenaRecyclerView>(R.id.smartRecyclerList)!!.addItemDecoration(RvMiddleItemGap(DpiUtil.dp2px(10f), false, 0, 0, 0, true, null, true))
        }
        find<ArenaRecyclerView>(R.id.smartRecyclerList)!!.layoutManager = LinearLayoutManager(context)
        find<ArenaRecyclerView>(R.id.smartRecyclerList)!!.adapter = adapter
        presenter = MyExercisePagePresenter().apply {
            setView(this@MyExercisePageFragment)
        }
        find<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.apply {
            setOnRefreshLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    // A page rebuilt by the system without an argument takes its type from the
                    // saved state.
                    presenter?.loadNextPage(pageType)
                }

                override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    presenter?.refresh(pageType)
                }
            })
            // Starts the first load at once. It runs onRefresh, which calls presenter.refresh with
            // the pageType resolved above.
            autoRefresh()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the lookup at the start of initAfterCreate.
        outState.putString("my_exercise_page_type", pageType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Notifies the presenter only after the base class has finished its own teardown.
        presenter?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Looks a view of the layout up once and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            cache[id] = cached
        }
        return cached as T?
    }
}
