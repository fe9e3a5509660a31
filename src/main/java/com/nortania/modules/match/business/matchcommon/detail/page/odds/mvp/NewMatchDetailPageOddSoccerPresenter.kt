/*
 * Drives a match's odds tab. For a single odds type it fetches one NewMatchOddsData, caches it per
 * type and turns it into row presenters: a header, change-statistics rows, min/max/average rows
 * and one row per company. For ODD_TYPE_REFERENCE it builds three same-odds history sections for
 * Europe, Asia and Ball. That path first zips six blocking requests (a company list and an odds
 * table per type) on the IO scheduler, then starts per-company history requests whose main-thread
 * callbacks store results in extraByType and call rebuildItems. Every finished list goes to the
 * OddsListView set through setOddData, and results that arrive while no view is set are dropped by
 * the null-safe calls.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp

import android.annotation.SuppressLint
import android.os.Looper

import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.matchcommon.detail.model.HistorySamePanResponse
import com.nortania.modules.match.business.matchcommon.detail.model.HistorySamePayResponse
import com.nortania.modules.match.business.matchcommon.detail.model.OddsHistorySameRequest
import com.nortania.modules.match.business.matchcommon.detail.model.SameHandicapOddsRequest
import com.nortania.modules.match.business.matchcommon.detail.page.odds.MatchDetailOddView
import com.nortania.modules.match.business.matchcommon.detail.page.odds.OddsListView
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsData
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddBookListRequest
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddCompanyListResponse
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddDetailNewRequest
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddListRequest
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddSummaryInfo
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataResponse
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddArrowsTitlePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddHistoryPayItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.NewOddHistoryPayTitlePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.NewOddTableCompanyItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTableListener
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTrendItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.HistorySamePanPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddsSoccerCompanyOnePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddsSoccerEditTitlePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddsSoccerNoneTitlePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddsSoccerStatisticsItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.sp.OddsEditSpManager
import com.nortania.network.client.HttpClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function6
import io.reactivex.schedulers.Schedulers

class NewMatchDetailPageOddSoccerPresenter(
    val userId: String?,
    val matchId: String,
    val oddsMode: String,
    private val companyId: String?,
    val asiaCompanyId: String?,
    private val ballCompanyId: String?,
    private val sportId: String?,
    private val showChangeInfo: Boolean?,
    private val listener: OddTableListener
) : MatchDetailOddView {

    /**
     * Last type passed to loadData; toEdit reads it to pick which book list to open in the editor.
     */
    private var selectedType: OddType? = null
    /**
     * Full, unfiltered book list per type, written by buildItems whenever a type has a book list.
     * toEdit hands it to the editor, so the editor sees every company even when the table shows
     * only a saved subset.
     */
    private val bookListByType = HashMap<OddType, ArrayList<NewMatchOddsBook>>()
    /**
     * Per-type cache of loaded odds data. A key with a null value means the load failed or had no
     * books, and loadData then renders the empty state from the cache without requesting again.
     */
    private val oddsDataByType = HashMap<OddType, NewMatchOddsData?>()
    /**
     * Pager position chosen in each history section, keyed by the type's type value plus one of
     * the three section keys. updateOdds writes it and rebuildItems reads it, defaulting to 0.
     */
    private val pageIndexByKey = HashMap<String, Int>()
    /**
     * Company lists for Europe, Asia and Ball, refilled as a whole by the zip in
     * loadCompanyAndTables; a null value means that request gave no result. rebuildCompanyOdds
     * takes each list's first company as the default for the history requests.
     */
    val companyListMap = HashMap<OddType, OddCompanyListResponse?>()
    /**
     * Odds tables per type, refilled together with companyListMap and handed to the section title
     * presenters.
     */
    val oddTableMap = HashMap<OddType, OddTableDataResponse?>()
    /**
     * History results per type, keyed by keyTongpei, keyZhutong or keyKetong. It stays empty until
     * rebuildCompanyOdds runs, and refreshOrLoad uses that emptiness to decide whether the
     * reference data still has to be fetched. Results for a type with no entry here are not
     * stored.
     */
    private val extraByType = HashMap<OddType, HashMap<String, Any?>>()

    /**
     * Target of every render call; it is null until setOddData, and all uses are null-safe.
     */
    private var view: OddsListView? = null

    /**
     * Expanded state of each reference section, toggled through the arrow titles. All three start
     * expanded, and rebuildItems adds a section's rows only when its value is true.
     */
    private val enabledByType = hashMapOf(
        OddType.ODD_TYPE_EUROPE to true,
        OddType.ODD_TYPE_ASIA to true,
        OddType.ODD_TYPE_BALL to true
    )
    /**
     * Keys in extraByType and suffixes in pageIndexByKey for the three history sections: the
     * loadSamePay result, the loadSamePan result and the loadSamePanSecond result.
     */
    private val keyTongpei = "tongpei"
    private val keyZhutong = "zhutong"
    private val keyKetong = "ketong"

    /**
     * Exposes the constructor's companyId; loadSamePan passes it as the last request argument.
     */
    fun getCompanyId(): String? = companyId

    /**
     * Folds b into the running maximum row field by field with FormatUtils.max; the two
     * return-rate fields get "%" appended to the result.
     */
    private fun applyMax(book: NewMatchOddsBook, b: NewMatchOddsBook) {
        book.current_left = FormatUtils.max(book.current_left, b.current_left)
        book.current_middle = FormatUtils.max(book.current_middle, b.current_middle)
        book.current_right = FormatUtils.max(book.current_right, b.current_right)
        book.initial_left = FormatUtils.max(book.initial_left, b.initial_left)
        book.initial_middle = FormatUtils.max(book.initial_middle, b.initial_middle)
        book.initial_right = FormatUtils.max(book.initial_right, b.initial_right)
        book.initial_return_rate = FormatUtils.max(book.initial_return_rate, b.initial_return_rate) + "%"
        book.current_return_rate = FormatUtils.max(book.current_return_rate, b.current_return_rate) + "%"
    }

    /**
     * Turns the summed row from addBook into an average by dividing every field by total through
     * divideOdds. For the return rates, "%" is added only here, after the division. total is
     * books.size from buildMinMaxAvg, which never passes 0 because an empty list returns early
     * there.
     */
    private fun divideBook(book: NewMatchOddsBook, total: Int) {
        book.current_left = divideOdds(book.current_left, total)
        book.current_middle = divideOdds(book.current_middle, total)
        book.current_right = divideOdds(book.current_right, total)
        book.initial_left = divideOdds(book.initial_left, total)
        book.initial_middle = divideOdds(book.initial_middle, total)
        book.initial_right = divideOdds(book.initial_right, total)
        book.initial_return_rate = divideOdds(book.initial_return_rate, total) + "%"
        book.current_return_rate = divideOdds(book.current_return_rate, total) + "%"
    }

    /**
     * Adds b's fields into the running sum row through sumOdds. No "%" is appended here, so the
     * sum stays a plain number until divideBook. Example: starting from "0", "1.5" and then "2.5"
     * give "1.5" and then "4.0".
     */
    private fun addBook(book: NewMatchOddsBook, b: NewMatchOddsBook) {
        book.current_left = sumOdds(book.current_left, b.current_left)
        book.current_middle = sumOdds(book.current_middle, b.current_middle)
        book.current_right = sumOdds(book.current_right, b.current_right)
        book.initial_left = sumOdds(book.initial_left, b.initial_left)
        book.initial_middle = sumOdds(book.initial_middle, b.initial_middle)
        book.initial_right = sumOdds(book.initial_right, b.initial_right)
        book.initial_return_rate = sumOdds(book.initial_return_rate, b.initial_return_rate)
        book.current_return_rate = sumOdds(book.current_return_rate, b.current_return_rate)
    }

    /**
     * Folds b into the running minimum row with FormatUtils.min. The row starts from the first
     * book's values, so the first fold compares that book with itself. The return rates get "%"
     * appended as in applyMax.
     */
    private fun applyMin(book: NewMatchOddsBook, b: NewMatchOddsBook) {
        book.current_left = FormatUtils.min(book.current_left, b.current_left)
        book.current_middle = FormatUtils.min(book.current_middle, b.current_middle)
        book.current_right = FormatUtils.min(book.current_right, b.current_right)
        book.initial_left = FormatUtils.min(book.initial_left, b.initial_left)
        book.initial_middle = FormatUtils.min(book.initial_middle, b.initial_middle)
        book.initial_right = FormatUtils.min(book.initial_right, b.initial_right)
        book.initial_return_rate = FormatUtils.min(book.initial_return_rate, b.initial_return_rate) + "%"
        book.current_return_rate = FormatUtils.min(book.current_return_rate, b.current_return_rate) + "%"
    }

    /**
     * Builds a cold observable that runs the blocking company-list request on the IO scheduler
     * when subscribed. An unsuccessful response becomes ValueHolder(null) because RxJava 2 forbids
     * null items, so the zip still gets an item for this type. An exception thrown by execute ends
     * the stream with an error instead.
     */
    private fun loadCompanyList(type: OddType): Observable<ValueHolder<OddCompanyListResponse?>> {
        return Observable.just("")
            .map<ValueHolder<OddCompanyListResponse?>> {
                val response = HttpClient.getInstance().execute(
                    OddBookListRequest(matchId, oddsMode, type),
                    OddCompanyListResponse::class.java
                )
                val value: OddCompanyListResponse? = if (response != null && response.isSucceed) response.get() else null
                ValueHolder(value)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Starts the history requests once the zip has stored the company lists; it runs on the IO
     * thread. extraByType is reset to three empty maps first, so the callbacks have somewhere to
     * put results and later reference loads only rebuild. Each type with companies uses its first
     * company's id. Europe gets only loadSamePay, while Asia and Ball also get both loadSamePan
     * requests, and each callback rebuilds the list. With no companies anywhere no callback will
     * come, so the list is rebuilt once here.
     */
    private fun rebuildCompanyOdds() {
        extraByType.clear()
        extraByType[OddType.ODD_TYPE_EUROPE] = HashMap()
        extraByType[OddType.ODD_TYPE_ASIA] = HashMap()
        extraByType[OddType.ODD_TYPE_BALL] = HashMap()

        var hasCompany = false
        for (entry in companyListMap) {
            val list = entry.value?.companyList
            if (list != null && list.isNotEmpty()) {
                hasCompany = true
                val firstId = list[0].companyId.toString()
                loadSamePay(entry.key, firstId)
                if (entry.key != OddType.ODD_TYPE_EUROPE) {
                    loadSamePanSecond(entry.key, firstId)
                    loadSamePan(entry.key, firstId)
                }
            }
        }
        if (!hasCompany) {
            rebuildItems()
        }
    }

    /**
     * Loads the company lists and odds tables for Europe, Asia and Ball in parallel; zip waits for
     * all six and fills both maps together in its combiner. Results are observed on the IO
     * scheduler, so rebuildCompanyOdds and a possible rebuildItems run off the main thread. Any
     * request error renders the reference type with a null list.
     */
    @SuppressLint("CheckResult")
    private fun loadCompanyAndTables() {
        Observable.zip(
            loadCompanyList(OddType.ODD_TYPE_EUROPE),
            loadCompanyList(OddType.ODD_TYPE_ASIA),
            loadCompanyList(OddType.ODD_TYPE_BALL),
            loadOddTable(OddType.ODD_TYPE_EUROPE),
            loadOddTable(OddType.ODD_TYPE_ASIA),
            loadOddTable(OddType.ODD_TYPE_BALL),
            Function6 { europeCompanies: ValueHolder<OddCompanyListResponse?>,
                        asiaCompanies: ValueHolder<OddCompanyListResponse?>,
                        ballCompanies: ValueHolder<OddCompanyListResponse?>,
                        europeTable: ValueHolder<OddTableDataResponse?>,
                        asiaTable: ValueHolder<OddTableDataResponse?>,
                        ballTable: ValueHolder<OddTableDataResponse?> ->
                companyListMap.clear()
                oddTableMap.clear()
                companyListMap[OddType.ODD_TYPE_EUROPE] = europeCompanies.value
                companyListMap[OddType.ODD_TYPE_ASIA] = asiaCompanies.value
                companyListMap[OddType.ODD_TYPE_BALL] = ballCompanies.value
                oddTableMap[OddType.ODD_TYPE_EUROPE] = europeTable.value
                oddTableMap[OddType.ODD_TYPE_ASIA] = asiaTable.value
                oddTableMap[OddType.ODD_TYPE_BALL] = ballTable.value
                companyListMap
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // After the combiner the map holds three keys, possibly with null values, so this
                // leads to rebuildCompanyOdds, which handles types without companies.
                if (it.isNotEmpty()) {
                    rebuildCompanyOdds()
                } else {
                    view?.renderOddTypeList(OddType.ODD_TYPE_REFERENCE, null)
                }
            }) {
                view?.renderOddTypeList(OddType.ODD_TYPE_REFERENCE, null)
            }
    }

    /**
     * Requests the history data for one type and company, with getCompanyId() as the last
     * argument, and stores it under keyZhutong. An error leaves any earlier stored value in place
     * and only rebuilds. It is called from rebuildCompanyOdds for the first company and from
     * updateOdds when the user pages to another company.
     */
    @SuppressLint("CheckResult")
    private fun loadSamePan(type: OddType, companyId: String) {
        Observable.just("")
            .map<ValueHolder<HistorySamePanResponse?>> {
                val response = HttpClient.getInstance().execute(
                    SameHandicapOddsRequest(oddsMode, matchId, type, companyId, getCompanyId()),
                    HistorySamePanResponse::class.java
                )
                val value = if (response != null && response.isSucceed) response.get() else null
                ValueHolder(value)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This write happens on the main thread, right before rebuildItems runs.
                extraByType[type]?.put(keyZhutong, it.value)
                rebuildItems()
            }, { rebuildItems() })
    }

    /**
     * Same pattern as loadSamePan but with OddsHistorySameRequest and userId, storing under
     * keyTongpei. It is the only history request that is also made for Europe.
     */
    @SuppressLint("CheckResult")
    private fun loadSamePay(type: OddType, companyId: String) {
        Observable.just("")
            .map<ValueHolder<HistorySamePayResponse?>> {
                val response = HttpClient.getInstance().execute(
                    OddsHistorySameRequest(oddsMode, matchId, type, companyId, userId),
                    HistorySamePayResponse::class.java
                )
                val value = if (response != null && response.isSucceed) response.get() else null
                ValueHolder(value)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                extraByType[type]?.put(keyTongpei, it.value)
                rebuildItems()
            }, { rebuildItems() })
    }

    /**
     * Cold observable for one type's odds table, built like loadCompanyList: it runs the blocking
     * request on the IO scheduler and turns an unsuccessful response into ValueHolder(null).
     */
    private fun loadOddTable(type: OddType): Observable<ValueHolder<OddTableDataResponse?>> {
        return Observable.just("")
            .map<ValueHolder<OddTableDataResponse?>> {
                val response = HttpClient.getInstance().execute(
                    OddListRequest(matchId, oddsMode, type),
                    OddTableDataResponse::class.java
                )
                val value: OddTableDataResponse? = if (response != null && response.isSucceed) response.get() else null
                ValueHolder(value)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * extraByType is filled only by rebuildCompanyOdds. A non-empty map therefore means the
     * reference data was loaded once and the list can be rebuilt from memory; otherwise the full
     * load starts.
     */
    private fun refreshOrLoad() {
        if (extraByType.isNotEmpty()) rebuildItems() else loadCompanyAndTables()
    }

    /**
     * Like loadSamePan, but passes asiaCompanyId and stores the result under keyKetong, which
     * rebuildItems shows as the handicap section built with isHome false.
     */
    @SuppressLint("CheckResult")
    private fun loadSamePanSecond(type: OddType, companyId: String) {
        Observable.just("")
            .map<ValueHolder<HistorySamePanResponse?>> {
                val response = HttpClient.getInstance().execute(
                    SameHandicapOddsRequest(oddsMode, matchId, type, companyId, asiaCompanyId),
                    HistorySamePanResponse::class.java
                )
                val value = if (response != null && response.isSucceed) response.get() else null
                ValueHolder(value)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                extraByType[type]?.put(keyKetong, it.value)
                rebuildItems()
            }, { rebuildItems() })
    }

    /**
     * Called from an arrow title's toggle. It records the new expanded state and rebuilds the
     * reference list, which is where enabledByType is read.
     */
    private fun showList(type: OddType, visible: Boolean) {
        enabledByType[type] = visible
        rebuildItems()
    }

    /**
     * showEmpty and showLoading both restart loadData for the type, so a cached type is rendered
     * again and an uncached one is requested.
     */
    override fun showEmpty(type: OddType) {
        loadData(type)
    }

    /**
     * Returns the books to show for forType, and a null list gives null, which buildItems treats
     * as having no company section. If OddsEditSpManager has a saved company list for this match
     * and type, the result follows the saved order and keeps only books whose book_id matches a
     * saved entry; otherwise it is a copy of all books. Example: saved ids B, A and books A, B, C
     * give B, A.
     */
    fun filterBooks(books: List<NewMatchOddsBook>?, forType: OddType?): ArrayList<NewMatchOddsBook>? {
        if (books == null) return null
        // This uses the type passed in, which buildItems sets to the type being built.
        val type = forType?.type
        if (type != null && OddsEditSpManager.instance.hasCompanyCache(matchId, type)) {
            val filtered = ArrayList<NewMatchOddsBook>()
            for (cached in OddsEditSpManager.instance.getCompanyCache(matchId, type).orEmpty()) {
                addMatchingBook(books, cached, filtered)
            }
            return filtered
        }
        return ArrayList(books)
    }

    /**
     * Attaches the view that receives every render call; nothing is rendered before this.
     */
    override fun setOddData(view: OddsListView) {
        this.view = view
    }

    /**
     * Builds the three summary rows (max, min, average) shown above the company rows for Europe
     * and Kai Li. Each book is folded into all three rows in one pass, and the sum is then divided
     * by the count. Example: current_left values "1.5" and "2.5" give a max from 2.5, a min of 1.5
     * and an average of 4.0 / 2 = 2.0 before two-decimal formatting.
     */
    fun buildMinMaxAvg(books: List<NewMatchOddsBook>): ArrayList<Any> {
        if (books.isEmpty()) return ArrayList()

        val max = NewMatchOddsBook("", "最大值", "0", "0", "0", "0", "0", "0", "0", "0", "", "")
        val min = NewMatchOddsBook("", "最小值", books[0].current_left, books[0].current_middle, books[0].current_return_rate,
            books[0].current_right, books[0].initial_left, books[0].initial_middle, books[0].initial_return_rate,
            books[0].initial_right, "", "")
        val avg = NewMatchOddsBook("", "平均值", "0", "0", "0", "0", "0", "0", "0", "0", "", "")

        for (book in books) {
            applyMax(max, book)
            applyMin(min, book)
            addBook(avg, book)
        }
        divideBook(avg, books.size)

        // Positions 0, 1 and 2 go to the summary rows, and buildItems numbers the company rows
        // after them.
        return ArrayList<Any>().apply {
            add(OddsSoccerCompanyOnePresenter(max, 0, oddsMode, showChangeInfo, true))
            add(OddsSoccerCompanyOnePresenter(min, 1, oddsMode, showChangeInfo, true))
            add(OddsSoccerCompanyOnePresenter(avg, 2, oddsMode, showChangeInfo, true))
        }
    }

    /**
     * Entry point for switching tabs. It remembers the type for toEdit and sends
     * ODD_TYPE_REFERENCE to refreshOrLoad. A cached type, including a cached null, is answered
     * from oddsDataByType; otherwise the data is requested on the IO scheduler and rendered on the
     * main thread. A failed request caches null, so that type stays empty for the life of this
     * presenter.
     */
    fun loadData(type: OddType) {
        selectedType = type
        if (type.type == OddType.ODD_TYPE_REFERENCE.type) {
            refreshOrLoad()
            return
        }
        if (oddsDataByType.containsKey(type)) {
            renderData(oddsDataByType[type], type)
            return
        }
        Observable.just("")
            .map<ValueHolder<NewMatchOddsData?>> {
                val response = HttpClient.getInstance().execute(
                    OddDetailNewRequest(matchId, type, oddsMode),
                    NewMatchOddsData::class.java
                )
                val value = if (response != null && response.isSucceed) response.get() else null
                ValueHolder(value)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // renderData decides whether this result is cached as data or as null.
                val data = it.value
                renderData(data, type)
            }) {
                oddsDataByType[type] = null
                view?.renderOddTypeList(type, null)
            }
    }

    /**
     * Opens the company editor with the full book list of the selected type. If that type never
     * built a book section, for example because it had no books or is the reference type, a toast
     * is shown instead.
     */
    fun toEdit() {
        val type = selectedType
        val books = type?.let { bookListByType[it] }
        if (books != null) {
            if (type != null) {
                view?.renderOddsBooks(books, matchId, type)
            }
        } else {
            ArenaToast.toast("暂无可编辑公司")
        }
    }

    /**
     * A "%" is removed from both sides first. A side that does not parse adds 0, so one company's
     * missing value does not reset the running sum.
     */
    private fun sumOdds(a: String, b: String): String {
        val left = a.replace("%", "").toFloatOrNull()
        val right = b.replace("%", "").toFloatOrNull()
        // Example: "1.5%" and "x" give 1.5 + 0, returned as "1.5".
        return ((left ?: 0f) + (right ?: 0f)).toString()
    }

    /**
     * Pager callback from a history section. It remembers the position so rebuildItems keeps the
     * pager there, then reloads only that section for the new company. isSamePay wins over
     * isSamePan, and when both are false the asiaCompanyId section is reloaded. A null companyId
     * changes nothing.
     */
    override fun updateOdds(type: OddType, position: Int, companyId: String?, isSamePay: Boolean, isSamePan: Boolean) {
        companyId ?: return
        when {
            isSamePay -> {
                pageIndexByKey[type.type + keyTongpei] = position
                loadSamePay(type, companyId)
            }
            isSamePan -> {
                pageIndexByKey[type.type + keyZhutong] = position
                loadSamePan(type, companyId)
            }
            else -> {
                pageIndexByKey[type.type + keyKetong] = position
                loadSamePanSecond(type, companyId)
            }
        }
    }

    /**
     * Builds the header row for a single-type list. When oddsMode is "1" the title is always the
     * generic statistics title; otherwise it depends on the type. Only Kai Li adds a mipmap
     * resource id in total, a fixed description and desc as its label. A null count is shown as 0.
     */
    fun createHeader(count: Int?, type: OddType, desc: String?): OddsSoccerNoneTitlePresenter {
        val info = OddSummaryInfo()
        val soccer = oddsMode == "1"
        info.title = if (soccer) {
            "指数统计"
        } else when (type) {
            OddType.ODD_TYPE_EUROPE -> "胜负统计"
            OddType.ODD_TYPE_ASIA -> "让分统计"
            OddType.ODD_TYPE_KAI_LI -> "凯利统计"
            OddType.ODD_TYPE_BALL -> "总分统计"
            else -> "指数统计"
        }
        info.count = count ?: 0
        if (type.type == OddType.ODD_TYPE_KAI_LI.type) {
            info.total = R.mipmap.match_icon_odd_kaili_tip
            info.desc = "各选项凯利值与返还率对比"
            info.label = desc
        }
        return OddsSoccerNoneTitlePresenter(info)
    }

    override fun showLoading(type: OddType) {
        loadData(type)
    }

    /**
     * Arrow title for one reference section, whose toggle lambda feeds back into showList. A type
     * missing from enabledByType is shown as expanded.
     */
    private fun createArrowTitle(title: String, type: OddType) =
        OddArrowsTitlePresenter(title, enabledByType[type] ?: true, type) { oddType, visible ->
            showList(oddType, visible)
        }

    /**
     * Title above the company rows. count is the number of filtered books, and tapping edit calls
     * toEdit.
     */
    private fun createEditTitle(count: Int?, type: OddType) =
        OddsSoccerEditTitlePresenter(count ?: 0, type, oddsMode, showChangeInfo) { toEdit() }

    /**
     * Builds and renders the item list for one odds type. The order is: header, change-statistics
     * rows, a 5dp white spacer, then, when filterBooks returns a list, the edit title, the company
     * rows and a thin divider. The statistics rows come in the order 2, 3, 1 when showChangeInfo
     * is true and 1, 3, 2 otherwise, with ChangeInfoData4 always last; absent parts are skipped.
     */
    private fun buildItems(data: NewMatchOddsData?, type: OddType) {
        val items = ArrayList<Any>()
        items += createHeader(data?.book_count, type, data?.change_info_desc)

        if (showChangeInfo == true) {
            data?.change_info?.ChangeInfoData2?.let { items += OddsSoccerStatisticsItemPresenter(it, type, oddsMode) }
            data?.change_info?.ChangeInfoData3?.let { items += OddsSoccerStatisticsItemPresenter(it, type, oddsMode) }
            data?.change_info?.ChangeInfoData1?.let { items += OddsSoccerStatisticsItemPresenter(it, type, oddsMode) }
        } else {
            data?.change_info?.ChangeInfoData1?.let { items += OddsSoccerStatisticsItemPresenter(it, type, oddsMode) }
            data?.change_info?.ChangeInfoData3?.let { items += OddsSoccerStatisticsItemPresenter(it, type, oddsMode) }
            data?.change_info?.ChangeInfoData2?.let { items += OddsSoccerStatisticsItemPresenter(it, type, oddsMode) }
        }
        data?.change_info?.ChangeInfoData4?.let { items += OddsSoccerStatisticsItemPresenter(it, type, oddsMode) }

        items += EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.status_bar_white), DpiUtil.dp2px(5f))

        val books = filterBooks(data?.book_list, type)
        if (books != null) {
            // books is non-null only when data and its book_list are non-null, so these !! do not
            // throw. The unfiltered list is kept for the editor, while the rows below use the
            // filtered one.
            bookListByType[type] = ArrayList(data!!.book_list!!)
            items += createEditTitle(books.size, type)

            // Europe and Kai Li show the summary rows first, so company indices start after them:
            // with three summary rows the first company gets index 3. With an empty filtered list,
            // minMax is empty and nothing is offset.
            if (type.type == OddType.ODD_TYPE_KAI_LI.type || type.type == OddType.ODD_TYPE_EUROPE.type) {
                val minMax = buildMinMaxAvg(books)
                items.addAll(minMax)
                books.forEachIndexed { index, companyOne ->
                    items += OddsSoccerCompanyOnePresenter(companyOne, index + minMax.size, oddsMode, showChangeInfo)
                }
                items += EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_F3F3F3), DpiUtil.dp2px(0.5f))
            } else {
                // All other types show one table row per company and no summary rows.
                books.forEach { items += NewOddTableCompanyItemPresenter(it, type, showChangeInfo) }
                items += EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_F3F3F3), DpiUtil.dp2px(0.5f))
            }
        }

        view?.renderOddTypeList(type, items)
    }

    /**
     * Only a positive book_count counts as data, and such data is cached and built. Null data or a
     * null or zero count caches null and renders the empty state, which loadData will reuse.
     */
    private fun renderData(data: NewMatchOddsData?, type: OddType) {
        if ((data?.book_count ?: 0) > 0) {
            oddsDataByType[type] = data
            buildItems(data, type)
        } else {
            oddsDataByType[type] = null
            view?.renderOddTypeList(type, null)
        }
    }

    /**
     * Builds the reference list from companyListMap, oddTableMap, extraByType, enabledByType and
     * pageIndexByKey. It runs on the IO thread from rebuildCompanyOdds and on the main thread
     * otherwise. If any type has companies, all three sections appear with arrow titles; expanded
     * Europe adds one title/data pair, while Asia and Ball add three each. History data not yet
     * loaded reaches the rows as null through the as? casts. Without companies, an empty non-null
     * list is rendered.
     */
    private fun rebuildItems() {
        val items = ArrayList<Any>()
        val europe = OddType.ODD_TYPE_EUROPE
        // sections are only built when at least one odds type has companies
        val hasCompanies = !companyListMap[europe]?.companyList.isNullOrEmpty()
            || !companyListMap[OddType.ODD_TYPE_ASIA]?.companyList.isNullOrEmpty()
            || !companyListMap[OddType.ODD_TYPE_BALL]?.companyList.isNullOrEmpty()
        if (hasCompanies) {
            val europePayData = extraByType[europe]?.get(keyTongpei)
            items += createArrowTitle(
                if (oddsMode == "1") "胜平负同指" else "胜负同指",
                europe
            )
            if (enabledByType[europe] == true) {
                items.addAll(buildPayItems(oddTableMap[europe]?.getOddTableList(), europePayData as? HistorySamePayResponse, europe, pageIndexByKey[europe.type + keyTongpei] ?: 0))
            }

            val asia = OddType.ODD_TYPE_ASIA
            val asiaPayData = extraByType[asia]?.get(keyTongpei)
            val asiaPanData = extraByType[asia]?.get(keyZhutong)
            val asiaPanData2 = extraByType[asia]?.get(keyKetong)
            items += EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_F3F3F3), DpiUtil.dp2px(10f))
            items += createArrowTitle(
                if (oddsMode == "1") "让球同指" else "让分同指",
                asia
            )
            if (enabledByType[asia] == true) {
                items.addAll(buildPayItems(oddTableMap[asia]?.getOddTableList(), asiaPayData as? HistorySamePayResponse, asia, pageIndexByKey[asia.type + keyTongpei] ?: 0))
                items.addAll(buildPanItems(true, oddTableMap[asia]?.getOddTableList(), asiaPanData as? HistorySamePanResponse, asia, pageIndexByKey[asia.type + keyZhutong] ?: 0))
                items.addAll(buildPanItems(false, oddTableMap[asia]?.getOddTableList(), asiaPanData2 as? HistorySamePanResponse, asia, pageIndexByKey[asia.type + keyKetong] ?: 0))
            }

            val ball = OddType.ODD_TYPE_BALL
            val ballPayData = extraByType[ball]?.get(keyTongpei)
            val ballPanData = extraByType[ball]?.get(keyZhutong)
            val ballPanData2 = extraByType[ball]?.get(keyKetong)
            items += EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_F3F3F3), DpiUtil.dp2px(10f))
            items += createArrowTitle(
                if (oddsMode == "1") "总进球同指" else "总分同指",
                ball
            )
            if (enabledByType[ball] == true) {
                items.addAll(buildPayItems(oddTableMap[ball]?.getOddTableList(), ballPayData as? HistorySamePayResponse, ball, pageIndexByKey[ball.type + keyTongpei] ?: 0))
                items.addAll(buildPanItems(true, oddTableMap[ball]?.getOddTableList(), ballPanData as? HistorySamePanResponse, ball, pageIndexByKey[ball.type + keyZhutong] ?: 0))
                items.addAll(buildPanItems(false, oddTableMap[ball]?.getOddTableList(), ballPanData2 as? HistorySamePanResponse, ball, pageIndexByKey[ball.type + keyKetong] ?: 0))
            }
            items += EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_F3F3F3), DpiUtil.dp2px(10f))
        }

        // The view is touched only on the main thread. Off it, the render is wrapped in a one-item
        // observable subscribed on the main scheduler, so map runs there, and the empty handlers
        // ignore the result and any error.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view?.renderOddTypeList(OddType.ODD_TYPE_REFERENCE, items)
        } else {
            Observable.just("").map {
                view?.renderOddTypeList(OddType.ODD_TYPE_REFERENCE, items)
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {},
                    {}
                )
        }
    }

    /**
     * Strips "%", divides by count and formats to two decimals with FormatUtils; a value that does
     * not parse gives "0". Example: "4.0" with count 2 gives 2.0 before formatting.
     */
    private fun divideOdds(odds: String, count: Int): String {
        val value = odds.replace("%", "").toFloatOrNull()
        return if (value != null) FormatUtils.formatTwoDecimals((value / count).toString()) else "0"
    }

    /**
     * Appends the first book in books whose book_id equals source's and stops. A saved entry with
     * no match adds nothing, and duplicate ids in books add only the first.
     */
    private fun addMatchingBook(books: List<NewMatchOddsBook>, source: NewMatchOddsBook, out: ArrayList<NewMatchOddsBook>) {
        for (book in books) {
            if (source.book_id == book.book_id) {
                out += book
                return
            }
        }
    }

    /**
     * Two rows for a loadSamePay section: a title that gets the odds table, pager position and
     * listener, then the data row, which gets null until the data arrives.
     */
    private fun buildPayItems(table: List<OddTableDataBean>?, payData: HistorySamePayResponse?, type: OddType, pageIndex: Int): ArrayList<Any> =
        ArrayList<Any>().apply {
            this += NewOddHistoryPayTitlePresenter(oddsMode, showChangeInfo, true, false, ballCompanyId, sportId, type, table, pageIndex, listener)
            this += OddHistoryPayItemPresenter(payData, oddsMode, showChangeInfo, type, true)
        }

    /**
     * Same pair for a handicap section. isHome is true for the getCompanyId() result and false for
     * the asiaCompanyId result, and it is passed to both rows.
     */
    private fun buildPanItems(isHome: Boolean, table: List<OddTableDataBean>?, panData: HistorySamePanResponse?, type: OddType, pageIndex: Int): ArrayList<Any> =
        ArrayList<Any>().apply {
            this += NewOddHistoryPayTitlePresenter(oddsMode, showChangeInfo, false, isHome, ballCompanyId, sportId, type, table, pageIndex, listener)
            this += HistorySamePanPresenter(panData, isHome, oddsMode, showChangeInfo, true)
        }

    override fun showOddItem(type: OddType, companyId: String?, index: Int, trendItem: OddTrendItemPresenter?) {
    }

    override fun onDestroy() {
    }
}
