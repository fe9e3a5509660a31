/*
 * Builds the adapter item lists for a user's plan page from two blocking HTTP calls and passes
 * them to the attached view. fetchNearPlans and fetchDayPlans run their requests on the IO
 * scheduler and wrap each result. loadPlans zips both requests for a full load, while loadDayPlans
 * refetches only the day section for a given day type. convertNearPlans and convertDayPlans turn
 * the results into presenter items on the main thread before they reach the view. The view
 * reference and the two disposables are shared state, and onDestroy clears and disposes them.
 */
package com.nortania.modules.mine.business.person.contract

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.person.fragment.PersonPlanView
import com.nortania.modules.mine.business.person.model.PersonDaysPlanResp
import com.nortania.modules.mine.business.person.model.PersonNearPlanResp
import com.nortania.modules.mine.business.person.model.PlanDetailRequest
import com.nortania.modules.mine.business.person.model.RecentPlanRequest
import com.nortania.modules.mine.business.person.vh.MyPlanDaysBottomPresenter
import com.nortania.modules.mine.business.person.vh.MyPlanDaysTitlePresenter
import com.nortania.modules.mine.business.person.vh.MyPlanDaysTopPresenter
import com.nortania.modules.mine.business.person.vh.MyPlanNearBottomPresenter
import com.nortania.modules.mine.business.person.vh.MyPlanNearTopPresenter
import com.nortania.modules.plan.model.PlanPredictModel
import com.nortania.modules.plan.vh.MyPlanDetailPresenter
import com.nortania.modules.plan.vh.PlanGoalPresenter
import com.nortania.modules.plan.vh.PlanGuanPresenter
import com.nortania.modules.plan.vh.PlanHalfPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * 用户方案列表 Presenter（近期方案 + 按天方案）
 */
class PersonPlanPresenter(
    val userId: String?,
    val planType: Int?,
    val onItemClick: (String) -> Unit,
) : BaseMvpContract.IMvpPresenter {
    /**
     * Assigned from outside this class and read only in subscribe callbacks on the main thread;
     * once it is null, the safe calls drop late results.
     */
    internal var view: PersonPlanView? = null
    /**
     * These handles are kept so onDestroy can dispose loads still in flight; each new load call
     * overwrites the previous handle.
     */
    private var planDisposable: Disposable? = null
    private var dayDisposable: Disposable? = null

    /**
     * Returns no items when the response or its list is null or empty, so the view gets an empty
     * list rather than a lone header. Otherwise the order is top block, title row, one detail row
     * per plan, then the bottom row; for example, three plans give six items.
     */
    private fun convertDayPlans(dayType: String?, resp: PersonDaysPlanResp?): MutableList<Any> {
        val items = mutableListOf<Any>()
        if (resp == null) return items
        val plans = resp.list
        if (plans.isNullOrEmpty()) {
            return items
        }
        items.add(
            MyPlanDaysTopPresenter(
                dayType,
                resp.listTop,
            ) { item ->
                onItemClick.invoke(item)
            },
        )
        items.add(MyPlanDaysTitlePresenter())

        plans.forEach {
            items.add(MyPlanDetailPresenter(it))
        }
        items.add(MyPlanDaysBottomPresenter())
        return items
    }

    /**
     * Only a null response yields no items. Otherwise the top header and bottom row are always
     * added, so an empty list or an unmatched planType (including null) still gives two items.
     */
    private fun convertNearPlans(resp: PersonNearPlanResp?): MutableList<Any> {
        val items = mutableListOf<Any>()
        if (resp == null) return items
        items.add(MyPlanNearTopPresenter(resp.desc, resp.title))

        resp.list?.forEach {
            // 按方案类型选择条目样式，其他类型不展示
            when (planType) {
                1,
                2,
                -> {
                    val presenter = PlanGuanPresenter(it, it.resultInfo, true, null)
                    // Each row gets a predict model built from the same entry's match id and
                    // prediction; a missing matchInfo leaves match_id null.
                    presenter.predictModel = PlanPredictModel().apply {
                        match_id = it.matchInfo?.matchId
                        predict = it.predictInfo
                    }
                    items.add(presenter)
                }

                3 -> {
                    val presenter = PlanGoalPresenter(it, it.resultInfo, null)
                    presenter.predictModel = PlanPredictModel().apply {
                        match_id = it.matchInfo?.matchId
                        predict = it.predictInfo
                    }
                    items.add(presenter)
                }

                4 -> {
                    val presenter = PlanHalfPresenter(it, it.resultInfo, null)
                    presenter.predictModel = PlanPredictModel().apply {
                        match_id = it.matchInfo?.matchId
                        predict = it.predictInfo
                    }
                    items.add(presenter)
                }
            }
        }
        items.add(MyPlanNearBottomPresenter(resp))
        return items
    }

    /**
     * Observable.just only acts as a trigger, so the blocking execute runs inside map on the IO
     * scheduler when the stream is subscribed.
     */
    private fun fetchDayPlans(dayType: String?) =
        Observable.just("")
            .map { _ ->
                val resp =
                    HttpClient.getInstance().execute(
                        RecentPlanRequest(
                            planType,
                            dayType,
                            userId,
                        ),
                        PersonDaysPlanResp::class.java,
                    )
                // A failed or missing response becomes a holder with a null value, because RxJava
                // 2 does not allow null items in a stream.
                ValueHolder(resp?.takeIf { it.isSucceed }?.get())
            }
            .subscribeOn(Schedulers.io())

    private fun fetchNearPlans() =
        Observable.just("")
            .map { _ ->
                val resp =
                    HttpClient.getInstance().execute(
                        PlanDetailRequest(userId, planType),
                        PersonNearPlanResp::class.java,
                    )
                ValueHolder(resp?.takeIf { it.isSucceed }?.get())
            }
            .subscribeOn(Schedulers.io())

    /**
     * Unwraps both holders into a nullable pair; zip calls it once, after both requests have
     * emitted.
     */
    private object PairCombiner :
        BiFunction<ValueHolder<PersonNearPlanResp>, ValueHolder<PersonDaysPlanResp>,
                Pair<PersonNearPlanResp?, PersonDaysPlanResp?>> {
        override fun apply(
            near: ValueHolder<PersonNearPlanResp>,
            days: ValueHolder<PersonDaysPlanResp>,
        ) = Pair(
            near.value,
            days.value,
        )
    }

    /**
     * Refreshes only the day section. An unsuccessful response still reaches the success branch
     * and produces an empty list, while a thrown error gives the view null instead.
     */
    fun loadDayPlans(dayType: String) {
        dayDisposable =
            fetchDayPlans(dayType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dayResp ->
                        val item = convertDayPlans(dayType, dayResp.value)
                        view?.showPlanList(dayType, item)
                    },
                    { _ ->
                        view?.showPlanList(dayType, null)
                    },
                )
    }

    /**
     * zip emits only after both requests finish, so the two sections arrive together. If either
     * call throws, the error branch clears both sections with null, even if the other call
     * succeeded.
     */
    fun loadPlans(type: String) {
        planDisposable =
            Observable.zip(
                fetchNearPlans(),
                fetchDayPlans(type),
                PairCombiner,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (nearResp, dayResp) ->
                        val nearItems = convertNearPlans(nearResp)
                        val dayItems = convertDayPlans(type, dayResp)
                        view?.showNearList(nearItems)
                        view?.showPlanList(type, dayItems)
                    },
                    { _ ->
                        view?.showNearList(null)
                        view?.showPlanList(type, null)
                    },
                )
    }

    /**
     * Clearing view first turns any callback already queued on the main thread into a no-op;
     * disposing then stops both subscriptions.
     */
    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(planDisposable)
        DisposableHelper.disposeSafely(dayDisposable)
    }
}
