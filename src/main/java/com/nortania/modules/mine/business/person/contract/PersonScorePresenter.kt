/*
 * Assembles a user's score profile: a user header, card rankings, today's score and a paged score
 * history. loadAll resets paging and zips three IO-thread requests (card rank, today's summary and
 * history page 1) into one list for showContent. loadNextPage fetches further history pages and
 * passes them through showList. The page field is shared by the requests and toScoreItems, which
 * uses it to decide whether to emit a section title. onDestroy detaches the view and disposes all
 * subscriptions.
 */
package com.nortania.modules.mine.business.person.contract

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.mine.business.person.LevelPresenter
import com.nortania.modules.mine.business.person.LevelView
import com.nortania.modules.mine.business.person.model.TodayScoreRequest
import com.nortania.modules.mine.business.person.model.UserCardRankModel
import com.nortania.modules.mine.business.person.model.UserCardRankRequest
import com.nortania.modules.mine.business.person.model.UserCardRankResp
import com.nortania.modules.mine.business.person.model.UserScoreHistoryRequest
import com.nortania.modules.mine.business.person.model.UserScoreListModel
import com.nortania.modules.mine.business.person.vh.LevelCardListPresenter
import com.nortania.modules.mine.business.person.vh.LevelHeadPresenter
import com.nortania.modules.mine.business.person.vh.LevelScoreDayPresenter
import com.nortania.modules.mine.business.person.vh.LevelScoreTitlePresenter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

/**
 * 用户积分档案 Presenter（日志 + 卡片 + 分页加载）
 */
class PersonScorePresenter : LevelPresenter {
    /**
     * Current history page, counted from 1. loadAll resets it to 1, and loadNextPage raises it
     * before fetching and lowers it again on failure.
     */
    private var page = 1
    var view: LevelView? = null
    private var disposable: Disposable? = null
    /**
     * Holds one subscription per loadNextPage call, so several page loads can be in flight and all
     * are disposed together.
     */
    private val pageDisposables = CompositeDisposable()

    /**
     * Wraps all non-null cards in a single list row; a null or empty list gives no row, so the
     * card section disappears.
     */
    private fun toCardItems(list: List<UserCardRankModel?>?): MutableList<Any> {
        val items = mutableListOf<Any>()
        if (list.isNullOrEmpty()) return items
        items.add(LevelCardListPresenter(list.filterNotNull()))
        return items
    }

    /**
     * Adds a header row only when the user is logged in and base info is present; otherwise this
     * section is empty.
     */
    private fun toUserItems(): MutableList<Any> {
        val items = mutableListOf<Any>()
        if (!UserLoginManager.instance.isLoggedIn()) return items

        val info = UserLoginManager.instance.baseInfo
        info?.let { items.add(LevelHeadPresenter(it)) }
        return items
    }

    private fun toScoreItems(
        isToday: Boolean,
        resp: UserScoreListModel?,
    ): MutableList<Any> {
        val items = mutableListOf<Any>()
        // Reads the field, not a parameter. On page 1 each section gets its title, even when resp
        // is null (the total is then null), while later pages from loadNextPage add only day rows.
        if (page == 1) {
            items.add(LevelScoreTitlePresenter(isToday, resp?.total_score))
        }

        resp?.list?.forEach {
            items.add(LevelScoreDayPresenter(it))
        }
        return items
    }

    /**
     * Each fetch runs its blocking execute inside map on the IO scheduler. An unsuccessful or
     * missing response becomes a holder with a null value, since RxJava 2 rejects null items.
     */
    private fun fetchScores(page: Int) =
        Observable.just("")
            .map {
                val resp =
                    HttpClient.getInstance()
                        .execute(
                            UserScoreHistoryRequest(page),
                            UserScoreListModel::class.java,
                        )
                ValueHolder(resp?.takeIf { s -> s.isSucceed }?.get())
            }
            .subscribeOn(Schedulers.io())

    private fun fetchCardRank() =
        Observable.just("")
            .map {
                val resp =
                    HttpClient.getInstance()
                        .execute(
                            UserCardRankRequest(),
                            UserCardRankResp::class.java,
                        )
                ValueHolder(resp?.takeIf { s -> s.isSucceed }?.get())
            }
            .subscribeOn(Schedulers.io())

    /**
     * Uses the same response model as the history, so both results feed toScoreItems.
     */
    private fun fetchScoreSummary() =
        Observable.just("")
            .map {
                val resp =
                    HttpClient.getInstance()
                        .execute(
                            TodayScoreRequest(),
                            UserScoreListModel::class.java,
                        )
                ValueHolder(resp?.takeIf { s -> s.isSucceed }?.get())
            }
            .subscribeOn(Schedulers.io())

    /**
     * The order must match the zip arguments in loadAll: card rank, today's summary, then history
     * page.
     */
    private object TripleCombiner :
        Function3<ValueHolder<UserCardRankResp>, ValueHolder<UserScoreListModel>,
                ValueHolder<UserScoreListModel>, Triple<UserCardRankResp?, UserScoreListModel?, UserScoreListModel?>> {
        override fun apply(
            t1: ValueHolder<UserCardRankResp>,
            t2: ValueHolder<UserScoreListModel>,
            t3: ValueHolder<UserScoreListModel>,
        ): Triple<UserCardRankResp?, UserScoreListModel?, UserScoreListModel?> {
            return Triple(
                t1.value,
                t2.value,
                t3.value,
            )
        }
    }

    /**
     * Pre-increment means that from page 1 the request asks for page 2. On error the counter goes
     * back only while a view is attached, so a later call asks for the same page again, and an
     * empty list is shown.
     */
    override fun loadNextPage() {
        val currentPage = ++page
        pageDisposables.add(fetchScores(currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val items = toScoreItems(false, it.value)
                    this.view?.showList(items)
                },
                { _ ->
                    this.view?.let { view ->
                        page--
                        view.showList(emptyList())
                    }
                },
            ))
    }

    /**
     * Resets paging before the requests are built, so fetchScores asks for page 1 and toScoreItems
     * adds both titles.
     */
    fun loadAll() {
        page = 1
        disposable =
            Observable.zip(
                fetchCardRank(),
                fetchScoreSummary(),
                fetchScores(page),
                TripleCombiner,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Sections are appended in a fixed order: header, cards, today's scores,
                        // then history. The jump link comes from the card response and is null if
                        // that request was unsuccessful.
                        this.view?.let { view ->
                            val items = mutableListOf<Any>()
                            items.addAll(toUserItems())
                            items.addAll(toCardItems(it.first?.list))
                            items.addAll(toScoreItems(true, it.second))
                            items.addAll(toScoreItems(false, it.third))
                            // Falls back to an empty placeholder when no section contributed a
                            // row.
                            if (items.isEmpty()) {
                                items.add(EmptyViewFactory.createEmpty())
                            }
                            view.showContent(it.first?.jumpUrl, items)
                        }
                    },
                    { _ ->
                        this.view?.let { view ->
                            val items = listOf(EmptyViewFactory.createReload())
                            view.showContent(null, items)
                        }
                    },
                )
    }

    /**
     * pageDisposables is disposed rather than cleared, so any subscription a later loadNextPage
     * call adds is disposed at once.
     */
    override fun onDestroy() {
        view = null
        disposable?.dispose()
        pageDisposables.dispose()
        HttpClient.getInstance().cancel(this)
    }
}
