/*
 * Drives an odds list screen. For each odds type it fetches a company list, then the first
 * company's trend data and the odds table, then same-pay and same-handicap history, and turns each
 * response into row presenters held in one shared item list that an OddsListView renders. Every
 * network call runs in an Rx chain on the io scheduler and delivers on the Android main thread,
 * and each chain's Disposable has its own field so a newer load of that kind, or onDestroy, can
 * cancel it. Per-type results are cached in itemDataMap, so showEmpty can rebuild a type it has
 * already loaded without new requests, while selectedType lets late results for a type the user
 * has left be dropped. setOddData must be called before anything can render, because every
 * callback returns early while view is null.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp

import app.rxutil.DisposableHelper
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.matchcommon.detail.model.HistorySamePanResponse
import com.nortania.modules.match.business.matchcommon.detail.model.HistorySamePayResponse
import com.nortania.modules.match.business.matchcommon.detail.model.OddsHistorySameRequest
import com.nortania.modules.match.business.matchcommon.detail.model.SameHandicapOddsRequest
import com.nortania.modules.match.business.matchcommon.detail.page.odds.MatchDetailOddView
import com.nortania.modules.match.business.matchcommon.detail.page.odds.OddsListView
import com.nortania.modules.match.business.matchcommon.detail.page.odds.common.OddSummaryCalculator
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddBookListRequest
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddCompanyBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddCompanyListResponse
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddDetailListRequest
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddListRequest
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddPageState
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataResponse
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTrendDataHelper
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTrendDataResponse
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.HistorySamePanPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddCompanyClickListener
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddHistoryPayItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddHistoryPayTitlePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTableCompanyItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTableCompanyTitlePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTableListener
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTrendItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTrendListener
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

/**
 * The filter strings go into history requests (payFilter for same-pay, halfPanFilter and panFilter
 * for the two same-handicap lists) and into history title rows (typeFilter, typeSubFilter). The
 * three listeners go to the company rows (headerConfig), the trend rows (listener) and the history
 * title rows (styleConfig).
 */
class OddPresenter(
    val payFilter: String?,
    val matchId: String,
    val dataSourceId: String,
    val halfPanFilter: String?,
    val panFilter: String?,
    private val typeFilter: String?,
    private val typeSubFilter: String?,
    private val headerConfig: OddCompanyClickListener,
    val listener: OddTrendListener,
    private val styleConfig: OddTableListener) : MatchDetailOddView {
    /**
     * There is one Disposable per kind of load, so a new request of one kind cancels only its own
     * predecessor, and onDestroy can cancel all six.
     */
    private var companyListDisposable: Disposable? = null
    private var trendTableDisposable: Disposable? = null
    private var trendDisposable: Disposable? = null
    private var samePayDisposable: Disposable? = null
    private var samePanDisposable: Disposable? = null
    private var samePanPayDisposable: Disposable? = null
    /**
     * Null until setOddData is called and again after onDestroy; every async callback checks it
     * first, so nothing is rendered into a detached view.
     */
    private var view: OddsListView? =
        null
    /**
     * Holds the rows on screen, mixing presenter types. The same list instance is passed to the
     * view, so it is cleared and refilled in place rather than replaced.
     */
    private val items: ArrayList<Any>
    /**
     * The only type whose results may change items. Company-list and trend/table callbacks for any
     * other type return early. History results for another type still update the cache.
     */
    private var selectedType: OddType? = null
    /**
     * Per-type cache of the company list, tables, trend helpers and history pages with their page
     * indexes. loadCompanyList creates the entry, and the build methods below fill it in.
     */
    private val itemDataMap: HashMap<OddType, OddPageState>

    /**
     * True only when the last table response had reverse == 1. Title rows built after it is set
     * read it, including rows rebuilt from the cache for another type.
     */
    private var reverse = false
    init {
        items = arrayListOf<Any>()
        itemDataMap = hashMapOf<OddType, OddPageState>()
    }

    /**
     * Attaches the view. Loads that finish before this call deliver nothing, because their
     * callbacks see a null view.
     */
    override fun setOddData(view: OddsListView) {
        this.view = view
    }

    /**
     * Clears the screen at once (second argument true), then either rebuilds from the cache if
     * this type's company table was stored, or starts the full load chain. For example, switching
     * back to a type whose leftTableList is set rebuilds its rows through renderItems with no
     * request, while a type whose earlier table load came back empty has no leftTableList and is
     * fetched again.
     */
    override fun showEmpty(type: OddType) {
        items.clear()
        view?.renderDataList(items, true)
        selectedType = type
        itemDataMap[type].let {
            if (it == null || it.leftTableList == null) {
                loadCompanyList(matchId, dataSourceId, type)
            } else {
                renderItems(it, type)
            }
        }
    }

    /**
     * Unlike showEmpty, this always refetches, even when a cached table exists, and it does not
     * clear the rows first.
     */
    override fun showLoading(type: OddType) {
        selectedType = type
        loadCompanyList(matchId, dataSourceId, type)
    }
    /**
     * Refetches the trend for one bookmaker and stores it on the given row's data, as the left
     * helper when index is 0 and as the right helper for any other index.
     */
    override fun showOddItem(type: OddType, bookId: String?, index: Int, itemPresenter: OddTrendItemPresenter?) {
        // Only the latest trend request survives: a second call cancels the first one if it is
        // still running.
        DisposableHelper.disposeSafely(trendDisposable)

        // Observable.just("") only seeds the chain so that the request runs inside map on the io
        // thread. ValueHolder carries a response that may be null, because RxJava 2 does not allow
        // null values from map.
        trendDisposable = Observable.just("")
            .map {
            val request =
                OddDetailListRequest(dataSourceId, matchId, type, bookId)
            val response = HttpClient.getInstance().execute(request, OddTrendDataResponse::class.java)
            return@map ValueHolder<OddTrendDataResponse>(if (response != null && response.isSucceed) response.get() else null)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (view == null) {
                    return@Consumer
                }

                val value = it?.value
                // A helper is built and stored even when the request failed and value is null.
                val trendHelper = OddTrendDataHelper(value?.trendList)

                if (index == 0) {
                    itemPresenter?.itemData?.leftTrendHelper = trendHelper
                } else {
                    itemPresenter?.itemData?.rightTrendHelper = trendHelper
                }

                // Row 0 is taken to be the trend row, since loadTrendAndTable and renderItems both
                // put it first. It is replaced with a fresh presenter, and the list is re-rendered
                // only when items is non-empty, so an empty screen stays empty.
                if (items.isEmpty().not()) {
                    items.removeAt(0)
                items.add(
                    0,
                    OddTrendItemPresenter(
                        dataSourceId,
                        itemPresenter?.itemData,
                        type,
                        listener
                    )
                )

                view?.renderDataList(items)
                }
            }, Consumer {

            })
    }

    /**
     * Routes a history page change. Pay history is loaded by bookmaker id. Otherwise handicap
     * history is loaded, and isHalf picks halfPanFilter with the A slot, or panFilter with the B
     * slot.
     */
    override fun updateOdds(type: OddType, index: Int, bookId: String?, isPay: Boolean, isHalf: Boolean) {
        if(isPay) {
            loadSamePayHistory(type, index, bookId)
        } else {
            loadSamePanHistory(type, index, bookId, isHalf)
        }
    }

    /**
     * Creates the type's cache entry if it is missing, then fetches the company list. On success
     * it stores the list and its first company, then chains into loadTrendAndTable with that
     * company's id.
     */
    private fun loadCompanyList(matchId: String, dataSourceId: String, type: OddType) {
        var data = itemDataMap[type]
        if (data == null) {
            data = OddPageState()
            itemDataMap[type] = data
        }

        // Any earlier company-list or trend/table load is disposed before a new one starts.
        DisposableHelper.disposeSafely(companyListDisposable)
        // The trend/table load is also cancelled, because it is started from this callback for the
        // company chosen here, and loadTrendAndTable assigns its field without disposing it first.
        DisposableHelper.disposeSafely(trendTableDisposable)
        companyListDisposable = Observable.just("")
            .map(CompanyListLoader(matchId, dataSourceId, type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result0: ValueHolder<OddCompanyListResponse>? ->
                if (view == null || type != selectedType) {
                    return@Consumer
                }

                val response = result0?.value
                // A null response, a null list or an empty list all render null, the same as the
                // error path.
                if (response != null && response.companyList != null && response.companyList.isNotEmpty()) {
                    itemDataMap[type]?.companyList = response.companyList

                    val first = response.companyList[0]

                    itemDataMap[type]?.firstCompany = first
                    // companyId may be null; the trend request is then sent with a null id.
                    loadTrendAndTable(first.companyId?.toString(), type)
                } else {
                    view?.renderDataList(null)
                }
            }, Consumer { throwable: Throwable? ->
                if (view == null || type != selectedType) {
                    return@Consumer
                }

                view?.renderDataList(null)
            })
    }

    /**
     * Runs two requests one after the other on the io thread and pairs the results. Each half of
     * the pair is null when its own call fails, so the table can still render after the trend call
     * fails.
     */
    private fun loadTrendAndTable(id: String?, type: OddType) {
        trendTableDisposable = Observable.just("")
            .map {
                val trendRequest =
                    OddDetailListRequest(dataSourceId, matchId, type, id)
                val trendHttpResponse =
                    HttpClient.getInstance().execute(trendRequest, OddTrendDataResponse::class.java)
                val trendData = if (trendHttpResponse != null && trendHttpResponse.isSucceed) {
                    trendHttpResponse.get()
                } else {
                    null
                }

                val tableRequest = OddListRequest(matchId, dataSourceId, type)
                val tableHttpResp =
                    HttpClient.getInstance().execute(tableRequest, OddTableDataResponse::class.java)
                val tableResponse = if (tableHttpResp != null && tableHttpResp.isSucceed) {
                    tableHttpResp.get()
                } else null

                return@map Pair(trendData, tableResponse)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: Pair<OddTrendDataResponse?, OddTableDataResponse?>? ->
                if (view == null || type != selectedType) {
                    return@Consumer
                }

                // Items are cleared only once fresh data has arrived, so the old rows stay visible
                // during the fetch.
                items.clear()
                val tableResponse = response?.second

                // Set before the build calls below, because the title rows they create take this
                // flag at construction.
                reverse = tableResponse?.reverse != null && tableResponse.reverse == 1

                val currentType = type

                val tableList = tableResponse?.getOddTableList()

                // Statistics rows are computed locally from the table rows, not fetched;
                // buildStatisticItems caches them as rightTableList.
                val statisticsList = OddSummaryCalculator().summarize(tableList, currentType)

                val tempItems = ArrayList<Any>()
                // This order fixes the layout: trend row, company title and rows, then statistics
                // title and rows. History rows are appended later by loadSameHistoryAll.
                // buildCompanyItems also stores leftTableList, which loadSameHistoryAll reads when
                // its results arrive.
                tempItems.addAll(buildTrendItems(response?.first, currentType))
                tempItems.addAll(buildCompanyItems(tableList, currentType))
                tempItems.addAll(buildStatisticItems(statisticsList, currentType))

                items.addAll(tempItems)

                view?.renderDataList(items)
                // Started only after rendering, so the history rows are added below the table once
                // they arrive.
                loadSameHistoryAll(id, currentType)
            }, Consumer { throwable: Throwable? ->
                if (view == null || type != selectedType) {
                    return@Consumer
                }

                // On failure the rows are cleared and the view is only refreshed, unlike the
                // company-list error path, which calls renderDataList(null).
                items.clear()
                view?.refreshList()
            })
    }

    /**
     * Rebuilds a type's whole screen from the cache alone, in the same order a live load produces,
     * with each history section restored at its stored page index. Europe odds get only the pay
     * section, as in loadSameHistoryAll.
     */
    private fun renderItems(data: OddPageState, type: OddType) {
        if (view == null) {
            return
        }
        items.clear()
        items.add(OddTrendItemPresenter(dataSourceId, data, type, listener))
        items.addAll(buildCompanyItems(data.leftTableList, type))
        items.addAll(buildStatisticItems(data.rightTableList, type))

        items.addAll(
            buildSamePayItems(
                data.leftTableList,
                data.samePayHistory,
                type,
                data.pageIndex
            )
        )

        if(type != OddType.ODD_TYPE_EUROPE) {
            items.addAll(
                buildSamePanItems(
                    true,
                    data.leftTableList,
                    data.samePanHistoryA,
                    type,
                    data.samePanOffset
                )
            )
            items.addAll(
                buildSamePanItems(
                    false,
                    data.leftTableList,
                    data.samePanHistoryB,
                    type,
                    data.samePanCount
                )
            )
        }

        view?.renderDataList(items)
    }

    /**
     * Fetches same-pay history and, for any type other than Europe, same-handicap history twice,
     * once with halfPanFilter and once with panFilter, all in one io step. Each result is null
     * when its own call fails. For example, Europe makes one request and other types make three.
     */
    private fun loadSameHistoryAll(id: String?, type: OddType) {
        samePanPayDisposable = Observable.just("")
            .map {
                val request =
                    OddsHistorySameRequest(
                        dataSourceId,
                        matchId,
                        type,
                        id,
                        payFilter
                    )
                val response = HttpClient.getInstance().execute(request, HistorySamePayResponse::class.java)
                val payHistoryResponse: HistorySamePayResponse? = if (response != null && response.isSucceed) {
                    response.get()
                } else {
                    null
                }

                var historySameHalfPanAdjust: HistorySamePanResponse? = null
                if (type != OddType.ODD_TYPE_EUROPE) {
                    val request1 = SameHandicapOddsRequest(dataSourceId, matchId, type, id, halfPanFilter)
                    val response1 = HttpClient.getInstance().execute(request1, HistorySamePanResponse::class.java)
                    if (response1 != null && response1.isSucceed) {
                        historySameHalfPanAdjust = response1.get()
                    }
                }

                var historySamePanAdjust: HistorySamePanResponse? = null
                if (type != OddType.ODD_TYPE_EUROPE) {
                    val request1 = SameHandicapOddsRequest(dataSourceId, matchId, type, id, panFilter)
                    val response1 = HttpClient.getInstance().execute(request1, HistorySamePanResponse::class.java)
                    if (response1 != null && response1.isSucceed) {
                        historySamePanAdjust = response1.get()
                    }
                }

                return@map Triple(payHistoryResponse, historySameHalfPanAdjust, historySamePanAdjust)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The build calls run even when this type is no longer selected. When the type has
                // a cached table, their data and page index 0 go into the cache for a later
                // showEmpty, but items and the view change only for the selected type.
                if (view == null) {
                    return@Consumer
                }

                val tableData = itemDataMap[type]?.leftTableList

                val payResponse = it?.first

                // Every section starts again at page 0 here. With no cached leftTableList, all
                // three build calls return empty lists and nothing is added.
                val payItems = buildSamePayItems(tableData, payResponse, type, 0)

                val halfPanAdjustItems = buildSamePanItems(true, tableData, it?.second, type, 0)
                val panAdjustItems = buildSamePanItems(false, tableData, it?.third, type, 0)

                if (type == selectedType) {
                    val tempItems = arrayListOf<Any>()

                    if(type == OddType.ODD_TYPE_EUROPE) {
                        tempItems.addAll(payItems)
                    } else {
                        tempItems.addAll(payItems)
                        tempItems.addAll(halfPanAdjustItems)
                        tempItems.addAll(panAdjustItems)
                    }
                    items.addAll(tempItems)
                    // Only the new rows go to renderList, while items gets them appended so that
                    // it keeps the full row list.
                    view?.renderList(tempItems)
                }

            }, Consumer { throwable: Throwable? ->
            })
    }

    /**
     * Fetches one same-handicap history page. isHalf chooses the filter, and also whether the
     * result goes to the A slot with samePanOffset or the B slot with samePanCount. The pan
     * argument is sent in the position where loadSameHistoryAll sends the company id.
     */
    private fun loadSamePanHistory(type: OddType, index: Int, pan: String?, isHalf: Boolean) {
        DisposableHelper.disposeSafely(samePanDisposable)

        samePanDisposable = Observable.just("")
            .map {
                val request =
                    SameHandicapOddsRequest(
                        dataSourceId,
                        matchId,
                        type,
                        pan,
                        if (isHalf) halfPanFilter else panFilter
                    )
                val response = HttpClient.getInstance().execute(request, HistorySamePanResponse::class.java)
                var data: HistorySamePanResponse? = null
                if (response != null && response.isSucceed) {
                    data = response.get()
                }
                return@map ValueHolder(data)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result: ValueHolder<HistorySamePanResponse>? ->
                if (view == null) {
                    return@Consumer
                }
                val response = result?.value

                if(isHalf) {
                    itemDataMap[type]?.samePanOffset = index
                    itemDataMap[type]?.samePanHistoryA = response
                } else {
                    itemDataMap[type]?.samePanCount = index
                    itemDataMap[type]?.samePanHistoryB = response
                }

                // Rows are updated in place, with no render call here. Half results go to
                // HistorySamePanPresenter rows whose isReversed is true, and other results to rows
                // where it is false.
                for (item in items) {
                    if (item is HistorySamePanPresenter) {
                        if(isHalf) {
                            if (item.isReversed) {
                                item.updateItemData(response)
                            }
                        }

                        if(isHalf.not()) {
                            if (item.isReversed.not()) {
                                item.updateItemData(response)
                            }
                        }
                    }
                }
            }, Consumer { throwable: Throwable? ->
                if (view == null) {
                    return@Consumer
                }
            })
    }

    /**
     * Fetches one same-pay history page for a bookmaker, caches it with index as pageIndex, and
     * pushes it into every OddHistoryPayItemPresenter in items without rebuilding the list.
     */
    private fun loadSamePayHistory(type: OddType, index: Int, bookId: String?) {
        DisposableHelper.disposeSafely(samePayDisposable)

        samePayDisposable = Observable.just("")
            .map{
                val request =
                    OddsHistorySameRequest(
                        dataSourceId,
                        matchId,
                        type,
                        bookId,
                        payFilter
                    )
                val response = HttpClient.getInstance().execute(request, HistorySamePayResponse::class.java)
                var data: HistorySamePayResponse? = null
                if (response != null && response.isSucceed) {
                    data = response.get()
                }
                return@map ValueHolder(data)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result: ValueHolder<HistorySamePayResponse>? ->
                    if (view == null) {
                        return@Consumer
            }

                    val response = result?.value

                    // Writing the cache means a later renderItems rebuild shows this page and
                    // index rather than the first one.
                    itemDataMap[type]?.samePayHistory = response
                    itemDataMap[type]?.pageIndex = index

                items.forEach {
                    if (it is OddHistoryPayItemPresenter) {
                        it.updateData(response)
                    }
                }
            }, Consumer { throwable: Throwable? ->
                if (view == null) {
                    return@Consumer
                }
            })
    }

    /**
     * Stores a helper over the trend list as the left helper and returns the single trend row. It
     * returns nothing when the type has no cache entry, which does not happen after
     * loadCompanyList has run for that type.
     */
    private fun buildTrendItems(data: OddTrendDataResponse?, type: OddType): ArrayList<Any> {
        val list = data?.trendList
        val dataHelper = OddTrendDataHelper(list)

        itemDataMap[type]?.leftTrendHelper = dataHelper

        val items = arrayListOf<Any>()

        if (itemDataMap[type] != null) {
            items.add(
                OddTrendItemPresenter(
                    dataSourceId,
                    itemDataMap[type]!!,
                    type,
                    listener
                )
            )
        }
        return items
    }

    /**
     * Returns a title row plus one row per table entry, and records the list as leftTableList. A
     * null or empty list gives no rows and leaves the cached list unchanged.
     */
    private fun buildCompanyItems(list: ArrayList<OddTableDataBean>?, type: OddType): ArrayList<Any> {
        val items = arrayListOf<Any>()
        if(list == null || list.isEmpty()) {
            return items
        }

        itemDataMap[type]?.leftTableList = list

        items.add(
            OddTableCompanyTitlePresenter(
                type,
                "公司",
                dataSourceId,
                reverse
            )
        )
        // Company rows receive headerConfig for clicks; statistic rows get null in that position.
        list?.forEach {
            items.add(
                OddTableCompanyItemPresenter(dataSourceId, it, type, headerConfig))
        }
        return items
    }

    /**
     * Same shape as buildCompanyItems, for the summary rows, which it stores as rightTableList.
     * Its rows get null and false where company rows get headerConfig.
     */
    private fun buildStatisticItems(list: ArrayList<OddTableDataBean>?, type: OddType): ArrayList<Any> {
        val items = arrayListOf<Any>()

        if(list == null || list.isEmpty()) {
            return items
        }

        itemDataMap[type]?.rightTableList = list

        items.add(
            OddTableCompanyTitlePresenter(
                type,
                "统计",
                dataSourceId,
                reverse
            )
        )
        list?.forEach {
            items.add(
                OddTableCompanyItemPresenter(dataSourceId, it, type, null, false)
            )
        }
        return items
    }

    /**
     * Stores data and sequence in the A slot with samePanOffset when isHalf is true, otherwise in
     * the B slot with samePanCount. It then returns a title row, which also gets the company list
     * and the page index, and one HistorySamePanPresenter. Nothing is built or stored unless the
     * list is non-empty.
     */
    private fun buildSamePanItems(isHalf: Boolean, list: ArrayList<OddTableDataBean>?, data: HistorySamePanResponse?, type: OddType, sequence: Int): ArrayList<Any> {

        val items = arrayListOf<Any>()

        if(list == null || list.isEmpty()) {
            return items
        }

        if(isHalf) {
            itemDataMap[type]?.samePanOffset = sequence
            itemDataMap[type]?.samePanHistoryA = data
        } else {
            itemDataMap[type]?.samePanCount = sequence
            itemDataMap[type]?.samePanHistoryB = data
        }

        items.add(
            OddHistoryPayTitlePresenter(
                dataSourceId,
                false,
                isHalf,
                typeFilter,
                typeSubFilter,
                type,
                list,
                sequence,
                styleConfig
            )
        )
        items.add(
            HistorySamePanPresenter(data, isHalf, dataSourceId, null)
        )
        return items
    }

    /**
     * Pay version of buildSamePanItems: it stores data with sequence as pageIndex, then returns a
     * title row with true in the position where handicap titles pass false, followed by the pay
     * history row.
     */
    private fun buildSamePayItems(list: List<OddTableDataBean>?, data: HistorySamePayResponse?, type: OddType, sequence: Int): ArrayList<Any> {
        val items = arrayListOf<Any>()
        if(list == null || list.isEmpty()) {
            return items
        }

        itemDataMap[type]?.samePayHistory = data
        itemDataMap[type]?.pageIndex = sequence

        items.add(
            OddHistoryPayTitlePresenter(
                dataSourceId,
                true,
                false,
                typeFilter,
                typeSubFilter,
                type,
                list,
                sequence,
                styleConfig
            )
        )
        items.add(
            OddHistoryPayItemPresenter(
                data,
                dataSourceId,
                null,
                type
            )
        )
        return items
    }

    /**
     * The company-list request as a map function. It runs on whichever thread map runs on, here
     * io, and wraps null when the call fails or returns no response.
     */
    private class CompanyListLoader(private val matchId: String, private val dataSourceId: String, private val oddType: OddType) :
        Function<String, ValueHolder<OddCompanyListResponse>> {
        override fun apply(v: String): ValueHolder<OddCompanyListResponse> {
            val request =
                OddBookListRequest(matchId, dataSourceId, oddType)
            val clientResponse = HttpClient.getInstance().execute(request, OddCompanyListResponse::class.java)
            val response = if (clientResponse != null && clientResponse.isSucceed) {
                clientResponse.get()
            } else {
                null
            }
            return ValueHolder<OddCompanyListResponse>(response)
        }
    }

    /**
     * Disposes all six chains so that their callbacks stop, and clears view so that any callback
     * still delivered returns at its null check.
     */
    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)

        DisposableHelper.disposeSafely(companyListDisposable)
        DisposableHelper.disposeSafely(trendTableDisposable)
        DisposableHelper.disposeSafely(trendDisposable)
        DisposableHelper.disposeSafely(samePayDisposable)
        DisposableHelper.disposeSafely(samePanDisposable)
        DisposableHelper.disposeSafely(samePanPayDisposable)
        this.view = null
    }

}
