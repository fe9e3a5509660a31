/*
 * Drives a poster section's tab strip and poster list for one channel. loadTabs fetches the tabs
 * on an IO thread, choosing the request by channel, and works out the selected position. It then
 * gives the view PosterTabPresenter items built by convertTabs. convertTabs also starts
 * loadPosters for the selected tab, and that result reaches the view as PosterListItemPresenter
 * items. Tab clicks and updateSelectedTab keep the shared tabHolders' selectedId values in step
 * and reload posters. setView must be called before loading, because results are dropped while
 * view is null; onDestroy clears the view and disposes both requests.
 */
package com.nortania.modules.home.business.maintab.tabposter

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.home.business.maintab.model.HomePosterModel
import com.nortania.modules.home.business.maintab.model.MarketingPosterListRequest
import com.nortania.modules.home.business.maintab.tabposter.model.PosterTabModel
import com.nortania.modules.home.business.maintab.tabposter.model.PosterTabTimeModel
import com.nortania.modules.home.business.maintab.tabposter.model.TabListRequest
import com.nortania.modules.home.business.maintab.tabposter.model.TabTimeRequest
import com.nortania.modules.home.business.maintab.tabposter.vh.PosterListItemPresenter
import com.nortania.modules.home.business.maintab.tabposter.vh.PosterTabPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

/**
 * channel picks the tab request in loadTabs and is passed to the poster request and to every tab
 * item. onTabSelected fires after a tab click, and onPosterClick is handed to each poster item.
 */
class HomePosterItemPresenter(
    private val channel: String,
    val onTabSelected: (index: Int, tabId: String?) -> Unit,
    private val onPosterClick: (String?, String?, String?, String?, String?, String?) -> Unit
) : BaseMvpContract.IMvpPresenter {

    /**
     * Nulled in onDestroy so that late results from either request are ignored.
     */
    private var view: PosterTabView? = null
    /**
     * Last tab list received. updateSelectedTab reads it to map a tab id to a position.
     */
    private var tabs: List<PosterTabModel>? = null
    private var loadTabsDisposable: Disposable? = null
    private var loadPostersDisposable: Disposable? = null

    // 用于跟踪当前回调于方法以方便在联动时重置 tab 样式
    private val tabHolders = ArrayList<PosterTabPresenter>()

    fun setView(view: PosterTabView) {
        this.view = view
    }

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(loadPostersDisposable)
        DisposableHelper.disposeSafely(loadTabsDisposable)
    }

    fun loadTabs(index: Int, currentTab: String?) {
        // Only the "normal" channel uses TabListFetcher. Any other channel uses TabTimeFetcher,
        // whose response carries its own currentTab.
        loadTabsDisposable = if (channel.equals("normal")) {
            // The dummy emission lets the blocking HTTP call inside the fetcher run on the IO
            // scheduler.
            Observable.just("")
                .map(TabListFetcher)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (view != null) {
                        tabs = it.value
                        // tabId 为空，处理完直接处理显示
                        if (currentTab.isNullOrEmpty()) {
                            val sections = convertTabs(tabs, null, index)
                            view?.onTabDataLoaded(sections, tabs)
                        } else {
                            // If no tab id equals currentTab, the caller's index is used.
                            // Otherwise onTabDataLoaded is called once for each matching tab.
                            if (tabs?.any { it.id == currentTab } != true) {
                                val sections = convertTabs(tabs, null, index)
                                view?.onTabDataLoaded(sections, tabs)
                            }
                            // With duplicate ids, each match rebuilds tabHolders and restarts
                            // loadPosters. Because loadPosters disposes the earlier request, only
                            // the last match's posters are delivered.
                            tabs?.forEachIndexed { position, posterTabModel ->
                                if (currentTab == posterTabModel.id) {
                                    view?.onErrorCode(position)
                                    val sections = convertTabs(tabs, null, position)
                                    view?.onTabDataLoaded(sections, tabs)
                                }
                            }
                        }
                    }
                }, Consumer {
                    // On failure the view gets nulls and the cached tabs stay unchanged.
                    view?.onTabDataLoaded(null, null)
                })
        } else {
            Observable.just("")
                .map(TabTimeFetcher)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (view != null) {
                        val currentTabModel = it.value
                        // In this branch the currentTab argument is not consulted; the selection
                        // comes from the response.
                        tabs = currentTabModel?.list

                        // tab 自选标签位置，未匹配时使用传入的位置
                        var selectIndex = index
                        // Local copy so the mutable property can be smart-cast to non-null.
                        val tabList = tabs
                        if (tabList != null) {
                            // Only the first matching position is used. For example, ids [a, b, c]
                            // with response currentTab "c" and index 0 give selectIndex 2,
                            // onErrorCode(2) and convertTabs(tabs, "c", 2).
                            for ((position, posterTabModel) in tabList.withIndex()) {
                                if (posterTabModel.id == currentTabModel?.currentTab) {
                                    selectIndex = position
                                    view?.onErrorCode(position)
                                    break
                                }
                            }
                        }

                        val sections = convertTabs(tabs, currentTabModel?.currentTab, selectIndex)
                        view?.onTabDataLoaded(sections, tabs)
                    }
                }, Consumer {
                    view?.onTabDataLoaded(null, null)
                })
        }
    }

    fun loadPosters(currentTab: String?) {
        // Disposing the previous subscription means only the most recently requested tab's posters
        // reach the view.
        DisposableHelper.disposeSafely(loadPostersDisposable)
        loadPostersDisposable = Observable.just("")
            .map { _ ->
                val response = HttpClient.getInstance().execute<List<HomePosterModel>>(
                    MarketingPosterListRequest(currentTab, channel),
                    MarketingPosterListRequest.posterListType
                )
                // A failed or null response becomes null, which wrapPosters turns into an empty
                // list.
                val result =
                    if (response != null && response.isSucceed()) response.get() as List<HomePosterModel> else null
                // The list is wrapped because RxJava 2 map cannot emit null.
                return@map ValueHolder(result)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (view != null) {
                    view?.onListLoaded(wrapPosters(it.value))
                }
            }, Consumer {
                if (view != null) {
                    view?.onListLoaded(wrapPosters(null))
                }
            })
    }

    /**
     * Returns nothing for null, empty or single-tab lists; in that case tabHolders keeps its old
     * entries and no posters are loaded. index must be a valid position, because tabs[index] is
     * read directly. Example: three tabs with index 1 give three items, each told tabs[1].id is
     * selected, then loadPosters(tabs[1].id).
     */
    private fun convertTabs(tabs: List<PosterTabModel>?, currentTab: String?, index: Int): List<Any> {
        val result = ArrayList<Any>()
        // 如果只有一个就不往相关 Items 里放了
        if (tabs.isNullOrEmpty() || tabs.size == 1) {
            return result
        }

        // 清空 tab 持有者列表（用于联动）
        tabHolders.clear()

        tabs.forEach {
            // The click callback's own index and tabId shadow the outer ones. It marks the clicked
            // id as selected on every holder, then reports the click.
            val tabHolder = PosterTabPresenter(it, tabs.size, tabs[index].id, channel, currentTab) { index, tabId ->
                tabHolders.forEach { item ->
                    item.selectedId = tabId
                }
                onTabSelected.invoke(index, tabId)
            }
            tabHolders.add(tabHolder)
            result.add(tabHolder)
        }

        // 加载当前选中 tab 的海报
        loadPosters(tabs[index].id)

        return result
    }

    /**
     * Null or empty input yields an empty list, so the view is always given a list.
     */
    private fun wrapPosters(posters: List<HomePosterModel>?): List<Any> {
        val result = ArrayList<Any>()
        if (posters.isNullOrEmpty()) {
            return result
        }

        posters.forEach {
            result.add(PosterListItemPresenter(it, onPosterClick))
        }
        return result
    }

    /**
     * Acts only on tabs whose id equals tabId at a position other than index. For example, ids [a,
     * b, c], tabId "c" and index 0 give onErrorCode(2), set holders 0 and 2 to "c" and load "c"
     * posters. Holder 1 is left untouched, and nothing happens if tabId is already at index.
     */
    fun updateSelectedTab(tabId: String?, index: Int) {
        tabs?.forEachIndexed { position, posterTabModel ->
            if (tabId == posterTabModel.id && position != index) {
                view?.onErrorCode(position)

                tabHolders.getOrNull(index)?.selectedId = tabs?.getOrNull(position)?.id
                tabHolders.getOrNull(position)?.selectedId = tabs?.getOrNull(position)?.id
                //自动加载点击tabId的tab页面
                loadPosters(tabs?.getOrNull(position)?.id)
            }
        }
    }

    /**
     * 获取Tab列表数据
     */
    private object TabListFetcher : Function<String, ValueHolder<List<PosterTabModel>?>> {
        /**
         * The input string is ignored. Any failed response is mapped to a held null rather than an
         * error.
         */
        override fun apply(p0: String): ValueHolder<List<PosterTabModel>?> {
            val response = HttpClient.getInstance()
                    .execute<List<PosterTabModel>>(TabListRequest(), TabListRequest.listType)

            val results = if (response != null && response.isSucceed()) response.get() as List<PosterTabModel> else null
            return ValueHolder(results)
        }
    }

    /**
     * 获取Tab列表时间数据
     */
    private object TabTimeFetcher : Function<String, ValueHolder<PosterTabTimeModel?>> {
        /**
         * Same pattern as TabListFetcher, but it returns the whole time model, including its list
         * and currentTab.
         */
        override fun apply(p0: String): ValueHolder<PosterTabTimeModel?> {
            val response = HttpClient.getInstance()
                    .execute(TabTimeRequest(), PosterTabTimeModel::class.java)

            val results = if (response != null && response.isSucceed()) response.get() as PosterTabTimeModel else null
            return ValueHolder(results)
        }

    }
}
