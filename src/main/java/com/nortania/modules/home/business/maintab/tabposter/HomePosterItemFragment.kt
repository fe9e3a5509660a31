/*
 * Shows a poster page with a vertical tab list and a two-column poster grid, both filled by
 * HomePosterItemPresenter through the PosterTabView callbacks. initAfterCreate sets up both lists,
 * builds the presenter with a tab-chosen callback and a poster-opened callback, and starts
 * loading. A login change, and for the "time" type a sticky bus event, trigger reloads.
 * selectedIndex and tabId are the state passed to each loadTabs call, and for "time" the tab id is
 * always sent as "".
 */
package com.nortania.modules.home.business.maintab.tabposter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.home.business.maintab.tabposter.model.PosterTabModel
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import kotlinx.android.synthetic.main.fragment_home_poster_item.*

/**
 * 首页 / 海报
 */
class HomePosterItemFragment() :
    BaseEventChildPageFragment(), PosterTabView {

    // Puts the type under "poster_type", the same key that posterType is bound to.
    constructor(posterType: String) : this() {
        arguments = Bundle().apply { putString("poster_type", posterType) }
    }

    // Kept in the arguments, so a fragment the system restores lists the same kind of posters.
    @BindIntentParam(key = "poster_type")
    private var posterType: String = ""

    private var presenter: HomePosterItemPresenter? = null

    private var tabId: String? = null
    private var tabAdapter = CommonSelfRefreshAdapter()

    private var detailAdapter = CommonSelfRefreshAdapter()

    // Starts at 1, and only onErrorCode changes it; index 0 is the case that gets the login and
    // favorites empty states in onListLoaded.
    var selectedIndex: Int = 1
        private set

    override fun getLayoutId(): Int = R.layout.fragment_home_poster_item

    override fun initAfterCreate(view: View, savedInstanceState: Bundle?) {
        posterTabList.layoutManager = LinearLayoutManager(context)
        posterTabList.addItemDecoration(
            RvMiddleItemGap(DpiUtil.dp2px(0.5f), false, ColorUtils.getColorInt(R.color.main_line_light))
        )
        posterTabList.adapter = tabAdapter

        posterDetailList.layoutManager = GridLayoutManager(context, 2)
        posterDetailList.adapter = detailAdapter

        // The first callback shows the loading dialog, scrolls back to the current tab and records
        // the chosen tab id through selectTab. The second callback opens PosterVideoActivity and
        // adds this fragment's posterType to the presenter's arguments.
        presenter = HomePosterItemPresenter(
            posterType,
            { isSelected: Int, item: String? ->
                showLoadingFloatDialog()
                // Passing the current value leaves selectedIndex unchanged, so this only scrolls
                // the tab list to it.
                onErrorCode(selectedIndex)
                selectTab(item)
            },
            { poster, isAdded, name, type, status, pinned ->
                PosterVideoActivity.start(
                    requireContext(), poster, isAdded,
                    name, type, status, posterType, pinned
                )
            })
        presenter?.setView(this)
        UserLoginManager.instance.bindObserver(
            this,
            object : UserLoginListenerAdapter() {

                override fun onLoginStateChanged(loggedIn: Boolean) {
                    // Uses the same tab-id rule as loadPosters, so the content reflects the new
                    // login state.
                    presenter?.loadTabs(selectedIndex, if (posterType == "time") "" else tabId)
                }
            })
        if (posterType == "time") {
            LiveEventBus
                .get<Any>("main_event_jump_poster_refresh_time_page")
                .observeSticky(this, object : Observer<Any?> {
                    override fun onChanged(it: Any?) {
                        val config = AppBaseInfoManager.instance.getConfig()
                        if (config?.is_review_version == 0) {
                            presenter?.loadTabs(selectedIndex, "")
                        }
                    }
                })
        }else{
            presenter?.loadTabs(selectedIndex,tabId)
        }
    }

    // A null index is ignored. Otherwise the index becomes the selection and the tab list scrolls
    // to it.
    override fun onErrorCode(index: Int?) {
        index?.let {
            selectedIndex = index
            posterTabList.scrollToPosition(index)
        }
    }

    override fun onTabDataLoaded(
        tabDataList: List<Any>?,
        tabData: List<PosterTabModel>?
    ) {
        if (isUnSafeState()) {
            return
        }
        // A null or empty result keeps the tabs already shown.
        if (!tabDataList.isNullOrEmpty()) {
            tabAdapter.setDataList(tabDataList)
        }
    }

    override fun onListLoaded(list: List<Any>?) {
        if (isUnSafeState()) {
            return
        }
        dismissLoadingFloatDialog()
        // With no posters, the grid becomes a linear list holding one empty-state item, so that
        // item spans the full width.
        if (list.isNullOrEmpty()) {
            posterDetailList.layoutManager = LinearLayoutManager(context)
            posterDetailList.setDefault()
            // At index 0, a logged-out user gets a not-logged-in item whose action resets the
            // session. A logged-in user sees "暂无收藏" instead, and any other index shows "暂无数据".
            if (selectedIndex == 0) {
                if (!UserLoginManager.instance.isLoggedIn()) {
                    val loginEmpty = EmptyViewFactory.createNotLogin {
                        UserLoginManager.instance.resetSession()
                    }
                    loginEmpty.iconRes = R.mipmap.home_poster_empty_icon
                    detailAdapter.setDataList(listOf(loginEmpty))
                } else {
                    val loginEmpty = EmptyViewFactory.createEmpty()
                    loginEmpty.iconRes = R.mipmap.home_poster_empty_icon
                    loginEmpty.text = "暂无收藏"
                    detailAdapter.setDataList(listOf(loginEmpty))
                }
            } else {
                val loginEmpty = EmptyViewFactory.createEmpty()
                loginEmpty.iconRes = R.mipmap.home_poster_empty_icon
                loginEmpty.text = "暂无数据"
                detailAdapter.setDataList(listOf(loginEmpty))
            }
        } else {
            // Switches back to the two-column grid in case an earlier empty result replaced it
            // with a linear layout.
            posterDetailList.layoutManager = GridLayoutManager(context, 2)
            posterDetailList.setDefault()
            posterDetailList.addItemDecoration(
                RvGridDecoration(
                    DpiUtil.dp2px(10.0f),
                    DpiUtil.dp2px(10.0f),
                    DpiUtil.dp2px(10.0f),
                    DpiUtil.dp2px(10.0f)
                )
            )
            detailAdapter.setDataList(list)
        }
    }

    /** 加载海报 */
    fun loadPosters() {
        presenter?.loadTabs(selectedIndex, if (posterType == "time") "" else tabId)
    }

    /** 选择tab */
    fun selectTab(tabId: String?) {
        // Each later loadTabs call sends this stored id unless the type is "time".
        this.tabId = tabId
        presenter?.updateSelectedTab(tabId, selectedIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the presenter release its work once the views it updates are gone.
        presenter?.onDestroy()
    }
}
