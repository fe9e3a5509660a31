/*
 * Shows a pull-to-refresh list of followed lecture items that LectureFollowPresenter loads.
 * initAfterCreate sets up the list and refresh layout, then binds reloads to pull-to-refresh,
 * follow changes and login changes. Each load ends in showLectures, which stops the refresh
 * indicator and replaces the adapter data. The presenter is created and attached after the
 * listeners are bound, and an automatic refresh then starts the first load. onDestroy detaches the
 * presenter and cancels its pending request.
 */
package com.nortania.modules.train.follow

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.home.business.maintab.tabbase.HomePageBaseFragment
import com.nortania.modules.mine.service.FollowChangeListener
import com.nortania.modules.mine.service.UserFollowManager
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.follow.presenter.LectureFollowPresenter
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class LectureFollowFragment() : HomePageBaseFragment(), LectureFollowView {


    //-----------------------------------------刷新----------

    override fun getRecyclerView(): RecyclerView?{
        // Both lookups go through the fragment's root view, so they return null when no view
        // exists.
        return view?.findViewById(R.id.articleList)
    }

    override fun getRefreshLayout(): SmartRefreshLayout?{
        return view?.findViewById(R.id.refreshLayout)
    }

    /**
     * setDataList replaces the whole list; empty and error states arrive as a single placeholder
     * item.
     */
    override fun showLectures(list: List<Any>) {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        adapter.setDataList(list)
    }

    //----------------------------------------------相关类---------------------------------
    private val adapter: CommonSelfRefreshAdapter =
            CommonSelfRefreshAdapter()

    private var presenter: LectureFollowPresenter? = null

    //----------------------------------------------声明周期---------------------------------
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        super.initAfterCreate(contentView, savedInstanceState)
        contentView.findViewById<RecyclerView>(R.id.articleList).addItemDecoration(
                RvMiddleItemGap(
                        DpiUtil.dp2px(0.5f),
                        false,
                        ColorUtils.getColorInt(com.nortania.core.R.color.c_EEEEEE),
                        DpiUtil.dp2px(15f),
                        DpiUtil.dp2px(15f),
                        true
                )
        )
        contentView.findViewById<RecyclerView>(R.id.articleList).layoutManager = LinearLayoutManager(this.context)
        contentView.findViewById<RecyclerView>(R.id.articleList).adapter = adapter
        // The whole list comes from one request, so only pull-to-refresh reloads it.
        contentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // These listeners use presenter?, so events that arrive before the presenter is created
        // are ignored.
        contentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            presenter?.loadLectures()
        }
        // Every follow change reloads the full list; the id and status are not used.
        UserFollowManager.instance.bindListener(this, "all", object : FollowChangeListener {
            override fun onFollowChanged(id: String, status: Int) {
                presenter?.loadLectures()
            }
        })
        // 用户登录状态监听
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(isLogin: Boolean) {
                super.onLoginStateChanged(isLogin)
                presenter?.loadLectures()
            }
        })
        // The presenter is attached before autoRefresh because the refresh listener calls
        // loadLectures, and results are dropped while no view is attached.
        presenter = LectureFollowPresenter()
        presenter!!.attachView(this)
        contentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lecture_follow
    }

    /**
     * Disposes the pending request and clears the view reference before base teardown.
     */
    override fun onDestroy() {
        presenter?.let {
            it.onDestroy()
        }
        super.onDestroy()
    }

}
