/*
 * Loads the material category list once per load() call and passes it to a MaterialListView. The
 * request runs in an RxJava map on the io scheduler, and the result arrives on the Android main
 * thread wrapped in a ValueHolder, so a failed request travels as a null value. setView must be
 * called before results arrive. onDestroy disposes the subscription and drops the view so that
 * late results are ignored.
 */
package com.nortania.modules.data.business.mvp

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.data.business.model.DataMaterialResponse
import com.nortania.modules.data.business.model.MaterialCategoryListRequest
import com.nortania.network.client.HttpClient

class MaterialListPresenter : BaseMvpContract.IMvpPresenter {
    private var view: MaterialListView? = null
    /**
     * Kept so that onDestroy can stop a pending fetch.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
        app.rxutil.DisposableHelper.disposeSafely(disposable)
        view = null
    }

    fun load() {
        fetch()
    }

    private fun fetch() {
        // The holder value is null unless a response came back and its isSucceed() returned true.
        disposable = io.reactivex.Observable.just("").map(object : io.reactivex.functions.Function<String, ValueHolder<List<DataMaterialResponse>>> {
            override fun apply(s: String): ValueHolder<List<DataMaterialResponse>> {
                val response = HttpClient.getInstance().execute<List<DataMaterialResponse>>(MaterialCategoryListRequest(), MaterialCategoryListRequest.getResponseType())
                if (response != null && response.isSucceed()) {
                    return ValueHolder(response.get())
                }
                return ValueHolder(null)
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<ValueHolder<List<DataMaterialResponse>>> {
                    override fun accept(listValueHolder: ValueHolder<List<DataMaterialResponse>>) {
                        if (view != null) {
                            // An empty list is reported as null, the same as a failed request, so
                            // the view sees null in both cases; for example an empty list and a
                            // false isSucceed() both reach showMaterials(null).
                            if (listValueHolder.value != null && listValueHolder.value!!.isEmpty()) {
                                view!!.showMaterials(null)
                            } else {
                                view!!.showMaterials(listValueHolder.value)
                            }
                        }
                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    // Errors thrown while the request executes also end as showMaterials(null).
                    override fun accept(throwable: Throwable) {
                        if (view != null) {
                            view!!.showMaterials(null)
                        }
                    }
                })

    }

    fun setView(view: MaterialListView) {
        this.view = view
    }
}
