/*
 * Pages through a list of article and video cards for a DetailListView, one page per
 * VideoByTabRequest. reload either resets pageNumber to 1 or advances it. loadPage then runs the
 * blocking request in an RxJava map on the io thread and returns to the main thread. Page 1
 * replaces the list via showRefreshedList and later pages extend it via appendList. A failed later
 * page rolls pageNumber back, so the next advance asks for that page again.
 */
package com.nortania.modules.train.marketing.presenter

import app.rxutil.DisposableHelper
import com.nortania.core.R
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.marketing.model.ModularDetailPageModel
import com.nortania.modules.train.marketing.model.VideoByTabRequest
import com.nortania.modules.train.marketing.page.DetailListView
import com.nortania.modules.train.marketing.viewholder.ModularDetailArticlePresenter
import com.nortania.modules.train.marketing.viewholder.ModularDetailVideoPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ModularDetailPresenter : BaseMvpContract.IMvpPresenter {
    private var view: DetailListView? = null
    private var disposable: Disposable? = null
    /**
     * One-based page last requested; reload moves it, and the loadPage callbacks read it to choose
     * between replacing and appending, lowering it on failure.
     */
    private var pageNumber = 1

    fun attachView(v: DetailListView) {
        this.view = v
    }

    /**
     * Example: after pages 1 and 2, reload(false, k) asks for page 3; reload(true, k) starts again
     * at page 1.
     */
    fun reload(reset: Boolean, keywords: String?) {
        if (reset) {
            pageNumber = 1
        } else {
            pageNumber++
        }
        loadPage(keywords)
    }

    private fun buildCardItems(listBeans: List<ModularDetailPageModel>?):List<Any>{
        val list = ArrayList<Any>()
        listBeans?.forEach {
            // coverStyle "1" gives an article card; any other value gives a video card.
            if (it.coverStyle == "1"){
                list.add(ModularDetailArticlePresenter(it))
            }else{
                list.add(ModularDetailVideoPresenter(it))
            }
        }
        return list
    }
    private fun buildItemsWithEmpty(listBeans: List<ModularDetailPageModel>?):List<Any>{
        val list = ArrayList<Any>()
        // Only null yields the empty-state row; a non-null empty list yields no rows at all.
        if (listBeans == null){
            list.add(
                    EmptyViewFactory.createEmpty(
                            true,
                            "暂无数据～",
                            false,
                            null,
                            ColorUtils.getColorInt(R.color.c_transparent),
                            null,
                            null
                    )
            )
        }else{
            listBeans.forEach {
                if (it.coverStyle == "1"){
                    list.add(ModularDetailArticlePresenter(it))
                }else{
                    list.add(ModularDetailVideoPresenter(it))
                }
            }
        }
        return list
    }

    /**
     * Clearing view makes callbacks that still arrive do nothing.
     */
    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }

    private fun loadPage(keyword: String?) {
        // Disposing the earlier load keeps a slow previous page from being delivered after this
        // one.
        DisposableHelper.disposeSafely(disposable)
        // Copying pageNumber into a local fixes the page sent in the request, since the field may
        // change before the io thread runs the map.
        val page = pageNumber
        disposable = Observable.just("")
                .map(object : Function<String, ValueHolder<List<ModularDetailPageModel>?>> {
                    override fun apply(
                            s: String
                    ): ValueHolder<List<ModularDetailPageModel>?> {
                        val response = HttpClient.getInstance().execute<List<ModularDetailPageModel>>(
                                VideoByTabRequest(keyword, page),
                                VideoByTabRequest.getListType()
                        )
                        val data =
                                if (response != null && response.isSucceed()) response.get() as List<ModularDetailPageModel> else null
                        return ValueHolder(data)
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        io.reactivex.functions.Consumer {
                            if (view != null) {
                                if (pageNumber==1){
                                    view?.showRefreshedList(buildItemsWithEmpty(it.value))
                                }else{
                                    // An empty later page appends an empty list instead of cards,
                                    // so nothing is added for it.
                                    if (it.value.isNullOrEmpty()){
                                        //no more data
                                        view?.appendList(ArrayList())
                                    }else{
                                        view?.appendList(buildCardItems(it.value))
                                    }
                                }
                            }
                        },
                        Consumer {
                            if (view != null) {
                                if (pageNumber==1){
                                    view?.showRefreshedList(buildItemsWithEmpty(null))
                                }else{
                                    // Rolling back means the next reload(false) requests the same
                                    // page again; for example, a failure loading page 3 leaves
                                    // pageNumber at 2, and the retry asks for 3.
                                    pageNumber--
                                    view?.appendList(ArrayList())
                                }
                            }
                        }
                )
    }
}
