/*
 * Presenter for the home page that runs four separate loads on the io scheduler and delivers their
 * results to the attached GenHomeView on the main thread. loadModuleData zips the module and ads
 * fetches through PairCombiner into the top list, while loadHomeList, loadMatchPeriods and
 * loadFilter each map a single fetcher into the match list, the periods and the filter. Each load
 * stores its Disposable in its own field, and onDestroy disposes all four. Every callback checks
 * view for null first, so results that arrive before attachView are dropped.
 */
package com.nortania.modules.gen.presenter

import app.rxutil.DisposableHelper
import com.nortania.core.R
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.GenHomeModel
import com.nortania.modules.gen.model.GenModuleModel
import com.nortania.modules.gen.page.GenHomeView
import com.nortania.modules.gen.vh.GenBannerPresenter
import com.nortania.modules.gen.vh.GenMatchItemPresenter
import com.nortania.modules.gen.vh.GenModularPresenter
import com.nortania.modules.match.business.soccer.model.MatchPeriodResp
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Calendar

class GenHomePresenter : BaseMvpContract.IMvpPresenter {

    /**
     * Set only by attachView.
     */
    private var view: GenHomeView? = null
    /**
     * One handle per load, all disposed in onDestroy.
     */
    private var moduleDisposable: Disposable? = null
    private var filterDisposable: Disposable? = null
    private var periodDisposable: Disposable? = null
    private var listDisposable: Disposable? = null


    /**
     * Wraps each model in a GenMatchItemPresenter, keeping list order; a null list gives an empty
     * result, which loadHomeList turns into the empty-state view.
     */
    private fun createHomeItems(
        list: List<GenHomeModel>?,
        matchType: String?
    ): List<Any> {
        val items = mutableListOf<Any>()
        list?.let {
            for (model in it) {
                items.add(GenMatchItemPresenter(model, matchType))
            }
        }
        return items
    }

    /**
     * Builds at most two items, with the module block first. The module block is added only when
     * its list is non-empty, and the banner only when ads are non-empty; for example, a module
     * with an empty list and two ads gives just the banner.
     */
    private fun createModuleItems(
        model: GenModuleModel?,
        adsList: List<CommonAdsResp>?
    ): List<Any> {
        val items = mutableListOf<Any>()
        model?.let {
            if (!it.list.isNullOrEmpty()) {
                items.add(GenModularPresenter(it))
            }
        }
        adsList?.let {
            if (it.isNotEmpty()) {
                items.add(GenBannerPresenter().apply {
                    this.adsList = it
                })
            }
        }
        return items
    }

    /**
     * Each wrapper emits exactly one holder. Zip pairs one emission from each source, and an
     * exception thrown in either fetcher reaches the error callback of loadModuleData.
     */
    private fun adsObservable(): Observable<ValueHolder<List<CommonAdsResp>>> {
        return Observable.just("")
            .map(AdsFetcher)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun moduleObservable(): Observable<ValueHolder<GenModuleModel>> {
        return Observable.just("")
            .map(ModuleFetcher)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Returns -1 for a null or empty list, or when no period matches; for example, periods [a, b,
     * a] with default a gives 2.
     */
    private fun findDefaultPeriodIndex(periodResp: MatchPeriodResp?): Int {
        val periodList = periodResp?.periodList
        return if (periodList.isNullOrEmpty()) {
            -1
        } else {
            // the last period equal to the default one wins
            var defaultIndex = -1
            for (index in periodList.indices) {
                if (periodList[index].period == periodResp?.defaultPeriod) {
                    defaultIndex = index
                }
            }
            defaultIndex
        }
    }

    /**
     * On error the top list is replaced with an empty list, not left as it was.
     */
    fun loadModuleData() {
        moduleDisposable = Observable
            .zip(moduleObservable(), adsObservable(), PairCombiner)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                if (null != view) {
                    val moduleItems = createModuleItems(it.first, it.second)
                    if (moduleItems.isEmpty()) {
                        view?.showTopList(emptyList())
                    } else {
                        view?.showTopList(moduleItems)
                    }
                }
            }, {
                if (null != view) {
                    view?.showTopList(emptyList())
                }
            })

    }

    fun attachView(view: GenHomeView) {
        this.view = view
    }

    /**
     * Disposing the previous subscription first means a slower earlier request cannot overwrite
     * the list for newer arguments.
     */
    fun loadHomeList(
        matchType: String?,
        isHot: String?,
        issue: String?
    ) {
        DisposableHelper.disposeSafely(listDisposable)
        listDisposable = Observable
            .just("")
            .map(HomeListFetcher(matchType, isHot, issue))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                if (null != view) {
                    val items = createHomeItems(it.value, matchType)
                    if (items.isEmpty()) {
                        // Only the exact string jc_basketball picks icon_empty_lan; any other
                        // value, null included, gets icon_empty_zu.
                        val emptyRes = if ("jc_basketball" == matchType) {
                            R.mipmap.icon_empty_lan
                        } else {
                            R.mipmap.icon_empty_zu
                        }
                        // The shorter text is chosen from 11:31 onward. For example, 11:31 and
                        // 12:05 pass (the latter through hour >= 12), while 10:45 and 11:30 fail.
                        val calendar = Calendar.getInstance()
                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                        val minute = calendar.get(Calendar.MINUTE)
                        // before the daily update time the hint also names that time
                        val emptyTxt = if (hour >= 11 && minute >= 31 || hour >= 12) {
                            "赛事提示\n当前暂无更新"
                        } else {
                            "赛事提示\n当前暂无更新\n预计当日11:30密集更新"
                        }
                        // An empty result becomes a one-item list holding the empty view, whereas
                        // an error shows an empty list.
                        view?.showMatchList(
                            listOf(
                                EmptyViewFactory
                                    .createEmpty(
                                        iconRes = emptyRes,
                                        backgroundColor = ColorUtils.getColorInt(R.color.c_F1F1F3),
                                        text = emptyTxt
                                    )
                            )
                        )
                    } else {
                        view?.showMatchList(items)
                    }
                }
            }, {
                if (null != view) {
                    view?.showMatchList(emptyList())
                }
            })
    }

    /**
     * Like loadHomeList, this drops any earlier period request so that only the latest matchType
     * delivers.
     */
    fun loadMatchPeriods(matchType: String?) {
        DisposableHelper.disposeSafely(periodDisposable)
        periodDisposable = Observable
            .just("")
            .map(MatchPeriodFetcher(matchType))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                if (null != view) {
                    // Index is -1 when the response is null, when its list is empty, or when no
                    // period equals defaultPeriod; periodList may then be null as well.
                    val defaultIndex = findDefaultPeriodIndex(it.value)
                    view?.showPeriods(it.value?.periodList, defaultIndex)
                }
            }
    }

    /**
     * A model whose list is null or empty is reported as null, just like a failed fetch.
     * showFilter therefore receives either null or a model with a non-empty list.
     */
    fun loadFilter() {
        filterDisposable = Observable
            .just("")
            .map(FilterFetcher)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                if (null != view) {
                    val model = it.value
                    if (model?.list.isNullOrEmpty()) {
                        view?.showFilter(null)
                    } else {
                        view?.showFilter(it.value)
                    }
                }
            }
    }

    /**
     * Disposing the handles stops any pending results from reaching the view.
     */
    override fun onDestroy() {
        DisposableHelper.disposeSafely(moduleDisposable)
        DisposableHelper.disposeSafely(periodDisposable)
        DisposableHelper.disposeSafely(filterDisposable)
        DisposableHelper.disposeSafely(listDisposable)
    }

}
