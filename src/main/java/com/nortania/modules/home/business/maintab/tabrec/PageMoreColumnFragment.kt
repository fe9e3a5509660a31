/*
 * Shows a four-column grid of rows supplied by `RecommendPresenter`. On create it sets up the
 * status bar and the title bar with a close button, shows a loading state, attaches itself to the
 * presenter and starts the load. The presenter calls `showItems`, which ends the loading state and
 * replaces the adapter data. On destroy the presenter is told to release the fragment.
 */
package com.nortania.modules.home.business.maintab.tabrec

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.sk.R

class PageMoreColumnFragment : BaseFragment(), RecommendView {
    /**
     * Created and attached in `initAfterCreate`, and told to release in `onDestroy`.
     */
    private var presenter: RecommendPresenter? = null
    private var adapter: CommonRenderAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_morecolumn
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        val titleTv: TextView = requireView().findViewById(R.id.commonTopCount)
        titleTv.text = "更多栏目"
        val topClose: ImageView = requireView().findViewById(R.id.commonTopClose)
        // The close button finishes the hosting activity, if there is one.
        topClose.setIntervalClickListener {
            activity?.finish()
        }
        // Stays on screen until `showItems` delivers rows.
        showLoading()

        adapter = CommonRenderAdapter()
        val commonRecycleView: ArenaRecyclerView = requireView().findViewById(R.id.CommonRecycleView)
        // Four cells per row.
        commonRecycleView.layoutManager = GridLayoutManager(context, 4)
        val commonRecycleView1: ArenaRecyclerView = requireView().findViewById(R.id.CommonRecycleView)
        commonRecycleView1.adapter = adapter

        presenter = RecommendPresenter()
        // The view is attached before `loadRecommend`, so the presenter has a target for its
        // result.
        presenter?.attachView(this)
        presenter?.loadRecommend()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Moves the title layout below the status bar and gives the status bar a light background
        // with dark icons.
        ImmersionBar.with(this)
            .titleBarMarginTop(requireView().findViewById<View>(R.id.simpleRecycleTitleLayout))
            .statusBarColor(R.color.c_F7F7F7)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after the base teardown so the presenter can release its hold on this fragment.
        presenter?.onDestroy()
    }

    override fun showItems(items: List<Any>) {
        // When the base fragment reports an unsafe state the rows are dropped and the loading
        // state stays.
        if (isUnSafeState) {
            return
        }
        dismissLoading()
        // Replaces the whole list rather than appending to it.
        adapter?.setDataList(items)
    }


    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
