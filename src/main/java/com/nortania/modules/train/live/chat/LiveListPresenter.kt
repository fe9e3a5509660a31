package com.nortania.modules.train.live.chat

import com.nortania.core.R
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.train.live.LiveListView
import com.nortania.modules.train.live.model.LiveListModel
import com.nortania.modules.train.live.model.LiveListRequest
import com.nortania.modules.train.live.model.LiveVideoListRequest
import com.nortania.modules.train.live.vh.LiveItemPresenter
import com.nortania.modules.train.live.vh.LivePlaybackListPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingTitlePresenter
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

import java.util.Collections

/**
 * Live list screen. The first page shows a selected section and a record section; each later page
 * adds only record items to the end of the list.
 */
class LiveListPresenter : BaseMvpContract.IMvpPresenter {

    private var view: LiveListView? = null
    /**
     * 1-based. Only page 1 requests the selected list and replaces the whole list; any other page
     * appends.
     */
    private var page = 1

    private var disposable: Disposable? = null

    fun loadNextPage() {
        // The page number goes up before the request, so loadData asks for the new page.
        page++
        loadData()
    }

    fun loadData() {
        DisposableHelper.disposeSafely(disposable)
        val requestPage = page
        disposable = Observable.just("")
            .map(Function<String, Pair<LiveListModel?, LiveListModel?>> {
                // the selected list is only requested for the first page
                val selected = if (requestPage == 1) HttpClient.getInstance()
                    .execute(LiveListRequest(), LiveListModel::class.java) else null
                // A response counts only when it is non-null and isSucceed() is true. Otherwise its
                // section is left out and the other section still shows.
                val selectedModel = if (selected != null && selected.isSucceed()) selected.get() else null
                val response = HttpClient.getInstance()
                    .execute(LiveVideoListRequest(requestPage), LiveListModel::class.java)
                val recordModel = if (response != null && response.isSucceed()) response.get() else null
                return@Function selectedModel to recordModel
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Consumer<Pair<LiveListModel?, LiveListModel?>> {
                // The view can be null when the result arrives. In that case the result is
                // dropped.
                if (view == null) return@Consumer
                val models = buildModels(it.first, it.second, requestPage == 1)
                if (requestPage == 1) {
                    // An empty first page shows one placeholder row, not a blank list.
                    if (models.isEmpty()) {
                        view?.showRefreshList(Collections.singletonList(EmptyViewFactory.createEmpty(backgroundColor = ColorUtils.getColorInt(R.color.c_F3F3F3))))
                    } else {
                        view?.showRefreshList(models.toMutableList())
                    }
                } else {
                    // An empty later page appends nothing.
                    view?.showLoadMoreList(models.toMutableList())
                }
            }, Consumer<Throwable> {
                if (requestPage != 1) {
                    // The next load-more asks for the failed page again; nothing is appended and
                    // the footer closes.
                    page = requestPage - 1
                    view?.showLoadMoreList(mutableListOf<Any>())
                } else if (view != null) {
                    view?.showRefreshList(Collections.singletonList(EmptyViewFactory.createEmpty(backgroundColor = ColorUtils.getColorInt(R.color.c_F3F3F3))))
                }
            })
    }

    /**
     * Order is fixed: the selected title, then one LiveItemPresenter per item, then the record
     * title (on the first page only) and one LivePlaybackListPresenter with the page's record
     * list. A null model or an empty list adds nothing, so two empty responses give an empty list.
     */
    private fun buildModels(selected: LiveListModel?, recordLive: LiveListModel?, firstPage: Boolean): List<Any> {
        val models = mutableListOf<Any>()
        selected?.let {
            val list = it.list
            if (list?.isNotEmpty() == true) {
                models.add(MarketingTitlePresenter(it.live_tab_name.toString(), DpiUtil.dp2px(8f), 0, DpiUtil.dp2px(-8f), false, R.color.c_222222))
                list.forEach { live ->
                    models.add(LiveItemPresenter(live))
                }
            }
        }
        recordLive?.let {
            val list = it.list
            if (list?.isNotEmpty() == true) {
                if (firstPage) models.add(MarketingTitlePresenter(it.live_tab_name.toString(), DpiUtil.dp2px(8f), DpiUtil.dp2px(4f), DpiUtil.dp2px(-8f), false))
                models.add(LivePlaybackListPresenter(list))
            }
        }
        return models
    }

    fun refresh() {
        // Going back to page 1 fetches the selected list again and replaces the data instead of
        // appending.
        page = 1
        loadData()
    }

    override fun onDestroy() {
        DisposableHelper.disposeSafely(disposable)
    }

    fun setView(view: LiveListView) {
        this.view = view
    }
}
