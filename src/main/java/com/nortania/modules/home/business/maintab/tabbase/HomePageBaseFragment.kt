/*
 * Base class for a single home-page tab fragment. Subclasses supply the list and refresh views,
 * and the base applies list defaults after creation and reports page name and id from the assigned
 * tab model. When the tab becomes visible again after the interval since the last recorded
 * refresh, it refreshes automatically.
 */
package com.nortania.modules.home.business.maintab.tabbase

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.main.service.model.CommonTabModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Calendar

/**
 * homepage 单个 Tab 的基类
 * 实现公共方法
 */
abstract class HomePageBaseFragment : BaseEventChildPageFragment(), BaseMvpContract.IMvpView {
    private var tabModel: CommonTabModel? = null
    private var lastRefreshTime: Long = 0
    /**
     * 900000 ms; a tab shown again more than this long after its last refresh is refreshed
     * automatically.
     */
    private var refreshInterval: Long = (15 * 60 * 1000).toLong() //15min

    override fun getPageName(): String? {
        return "page_home_tab_" + tabModel?.tab
    }

    override fun getPageId(): String? {
        return "首页_" + tabModel?.tabName
    }


    fun setTabModel(tab: CommonTabModel) {
        tabModel = tab
    }

    /**
     * Subclasses must record a positive time here, or the visibility check never triggers a
     * refresh.
     */
    protected fun setLastRefreshTime(time: Long) {
        this.lastRefreshTime = time
    }

    /**
     * Applies the default settings to the tab's RecyclerView
     */
    @CallSuper
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        getRecyclerView()?.setDefault()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser && lastRefreshTime>0){
            val now = Calendar.getInstance()
            // Example: refreshed at 1000000 ms and shown again at 2000000 ms gives 1000000 >
            // 900000, so autoRefresh runs.
            if(now.timeInMillis - lastRefreshTime>refreshInterval){
                //大于指定的时间间隔再做刷新
                getRefreshLayout()?.autoRefresh()
            }
        }
    }

    abstract fun getRecyclerView(): RecyclerView?
    abstract fun getRefreshLayout() : SmartRefreshLayout?
}
