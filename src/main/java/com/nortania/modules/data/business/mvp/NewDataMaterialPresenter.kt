/*
 * Loads hot tournaments and material categories in parallel, then turns each into row presenters
 * for a DataMaterialView. loadData zips the two fetch observables, each of which runs its request
 * on the io scheduler, and on the main thread it hands tournament rows and category rows to the
 * view. Building the category rows also selects one category and pushes its detail rows, and
 * tapping a category later reselects it and replaces the details. The category presenters live in
 * a field reused across loads. onDestroy disposes the zip subscription and clears the view, which
 * the callbacks check before use.
 */
package com.nortania.modules.data.business.mvp

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.data.business.model.DataHotTournamentResponse
import com.nortania.modules.data.business.model.DataMaterialDetailBean
import com.nortania.modules.data.business.model.DataMaterialResponse
import com.nortania.modules.data.business.model.HotTournamentListRequest
import com.nortania.modules.data.business.model.MaterialCategoryListRequest
import com.nortania.modules.data.business.vhs.DataHotTournamentItemPresenter
import com.nortania.modules.data.business.vhs.MatchCategoryPresenter
import com.nortania.modules.data.business.vhs.MatchStatePresenter
import com.nortania.network.client.HttpClient

class NewDataMaterialPresenter : BaseMvpContract.IMvpPresenter {
    /**
     * Shared by convertMaterials and by every category click callback, which walks it to uncheck
     * all categories.
     */
    private val materials = ArrayList<MatchStatePresenter>()
    private var view: DataMaterialView? = null
    private var disposable: io.reactivex.disposables.Disposable? = null


    /**
     * The holder value is null unless a response came back and its isSucceed() returned true. apply
     * never reads the "" seed.
     */
    private fun fetchHotTournaments(): io.reactivex.Observable<ValueHolder<List<DataHotTournamentResponse>>> {
        return io.reactivex.Observable.just("").map(object : io.reactivex.functions.Function<String, ValueHolder<List<DataHotTournamentResponse>>> {
            override fun apply(s: String): ValueHolder<List<DataHotTournamentResponse>> {
                val response = HttpClient.getInstance().execute<List<DataHotTournamentResponse>>(HotTournamentListRequest(), HotTournamentListRequest.getResponseType())
                return ValueHolder(if (response != null && response.isSucceed()) response.get() else null)
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Same shape as fetchHotTournaments, but for the material category request.
     */
    private fun fetchMaterials(): io.reactivex.Observable<ValueHolder<List<DataMaterialResponse>>> {
        return io.reactivex.Observable.just("").map(object : io.reactivex.functions.Function<String, ValueHolder<List<DataMaterialResponse>>> {
            override fun apply(s: String): ValueHolder<List<DataMaterialResponse>> {
                val response = HttpClient.getInstance().execute<List<DataMaterialResponse>>(MaterialCategoryListRequest(), MaterialCategoryListRequest.getResponseType())
                return ValueHolder(if (response != null && response.isSucceed()) response.get() else null)
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    fun loadData() {
        // zip waits for one value from each source, so both lists reach the view together; since
        // each source emits once, the pair is built once per call.
        disposable = io.reactivex.Observable.zip(fetchHotTournaments(), fetchMaterials(), object : io.reactivex.functions.BiFunction<ValueHolder<List<DataHotTournamentResponse>>, ValueHolder<List<DataMaterialResponse>>, Pair<List<DataHotTournamentResponse>?, List<DataMaterialResponse>?>> {
            override fun apply(valueHolder: ValueHolder<List<DataHotTournamentResponse>>,
                           valueHolder2: ValueHolder<List<DataMaterialResponse>>): Pair<List<DataHotTournamentResponse>?, List<DataMaterialResponse>?> {
                return Pair(valueHolder.value, valueHolder2.value)
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<Pair<List<DataHotTournamentResponse>?, List<DataMaterialResponse>?>> {
                    public override fun accept(pair: Pair<List<DataHotTournamentResponse>?, List<DataMaterialResponse>?>) {
                        if (view != null) {
                            if (view != null) {
                                view!!.showHotTournaments(convertTournaments(pair.first))
                            }
                            if (view != null) {
                                view!!.showMaterials(convertMaterials(pair.second))
                            }
                        }
                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    // An error from either request shows both sections as if both had come back
                    // empty.
                    public override fun accept(throwable: Throwable) {
                        if (view != null) {
                            view!!.showHotTournaments(convertTournaments(null))
                            view!!.showMaterials(convertMaterials(null))
                        }
                    }
                })
    }

    /**
     * view is cleared so that callbacks still queued on the main thread, including category
     * clicks, skip the view.
     */
    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
        app.rxutil.DisposableHelper.disposeSafely(disposable)
        view = null
    }

    fun setView(view: DataMaterialView) {
        this.view = view
    }

    /**
     * On null or empty input the field is returned as it is, without clearing and without touching
     * details, so rows from an earlier load stay; otherwise it is rebuilt and one category is
     * checked.
     */
    private fun convertMaterials(list: List<DataMaterialResponse>?): List<out Any> {
        if (null == list || list.isEmpty()) {
            return materials
        }
        materials.clear()
        for (response in list) {
            // Clicking a category unchecks all of them, checks the clicked one and shows the
            // details list the callback supplies.
            materials.add(MatchStatePresenter(response) { item: MatchStatePresenter, details: List<DataMaterialDetailBean>? ->
                for (presenter in materials) {
                    presenter.setChecked(false)
                }
                item.setChecked(true)
                if (view != null) {
                    view!!.showDetails(convertDetailBeans(details))
                }
            })
        }
        // Preselect the second category when there is more than one, else the first
        if (materials.size > 1) {
            // For example, with three categories index 1 is checked and list[1].list is shown as
            // details.
            materials[1].setChecked(true)
            if (view != null) {
                view!!.showDetails(convertDetailBeans(list[1].list))
            }
        } else {
            // materials[0] exists because list was non-empty and one presenter was added per
            // response.
            materials[0].setChecked(true)
            if (view != null) {
                view!!.showDetails(convertDetailBeans(list[0].list))
            }
        }
        return materials
    }

    /**
     * Returns a new list on every call, empty for null or empty input, so unlike categories
     * nothing from an earlier load is kept.
     */
    private fun convertTournaments(list: List<DataHotTournamentResponse>?): List<out Any> {
        val items = ArrayList<DataHotTournamentItemPresenter>()
        if (null == list || list.isEmpty()) {
            return items
        }
        for (response in list) {
            items.add(DataHotTournamentItemPresenter(response))
        }
        return items
    }

    /**
     * Wraps each detail bean in a MatchCategoryPresenter; null or empty input gives a new empty
     * list.
     */
    fun convertDetailBeans(list: List<DataMaterialDetailBean>?): List<Any> {
        val presenters = ArrayList<MatchCategoryPresenter>()
        if (null == list || list.isEmpty()) {
            return presenters
        }
        for (bean in list) {
            presenters.add(MatchCategoryPresenter(bean))
        }
        return presenters
    }
}
