/*
 * Loads groups of exercise camps from the network and shows them as one flat list of rows.
 * loadExercises runs ExerciseListFetcher on an IO thread and delivers its result on the main
 * thread. There, buildItems turns each non-empty group into a title row followed by one row per
 * camp. An empty result and any error both show a single empty-state row instead. Call setView
 * before loadExercises so results have somewhere to go; onDestroy clears the view and disposes the
 * pending load.
 */
package com.nortania.modules.train.exercise.contract

import app.rxutil.DisposableHelper
import com.nortania.core.R
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.exercise.ExerciseView
import com.nortania.modules.train.exercise.model.CampHomeListRequest
import com.nortania.modules.train.exercise.model.ExerciseListModel
import com.nortania.modules.train.exercise.vh.ExerciseCampPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingTitlePresenter
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Collections

class ExercisePresenter : BaseMvpContract.IMvpPresenter {
    private var view: ExerciseView? = null
    /**
     * Holds only the most recent load; this is the one onDestroy disposes.
     */
    private var subscription: Disposable? = null

    fun loadExercises() {
        // The "" seed is ignored by the fetcher and only starts the single network call when the
        // chain is subscribed.
        subscription = io.reactivex.Observable.just("")
            .map(ExerciseListFetcher)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                object : io.reactivex.functions.Consumer<ValueHolder<List<ExerciseListModel>>> {
                    override fun accept(t: ValueHolder<List<ExerciseListModel>>) {
                        // Results that arrive after onDestroy cleared the view are dropped.
                        if (view != null) {
                            val items = buildItems(t.value)
                            // Reached both when the fetcher returned a null value and when every
                            // group was empty.
                            if (items.isEmpty()) {
                                view?.showExerciseList(
                                    Collections.singletonList(
                                        EmptyViewFactory.createEmpty(
                                            backgroundColor = ColorUtils.getColorInt(R.color.c_F3F3F3)
                                        )
                                    )
                                )
                            } else {
                                view?.showExerciseList(items)
                            }
                        }
                    }
                },
                object : io.reactivex.functions.Consumer<Throwable> {
                    // Any throwable from the chain, such as an exception from the network call,
                    // shows the same empty-state row as empty data.
                    override fun accept(t: Throwable) {
                        if (view != null) {
                            view?.showExerciseList(
                                Collections.singletonList(
                                    EmptyViewFactory.createEmpty(
                                        backgroundColor = ColorUtils.getColorInt(R.color.c_F3F3F3)
                                    )
                                )
                            )
                        }
                    }
                }
            )
    }

    /**
     * A null response, or one whose isSucceed() is false, gives a holder with a null value rather
     * than an error.
     */
    private object ExerciseListFetcher : Function<String, ValueHolder<List<ExerciseListModel>>> {
        /**
         * Runs on the IO scheduler, so the blocking execute call stays off the main thread.
         */
        override fun apply(t: String): ValueHolder<List<ExerciseListModel>> {
            val response = HttpClient.getInstance().execute<List<ExerciseListModel>>(
                CampHomeListRequest(),
                CampHomeListRequest().getListType()
            )
            // Only a non-null, successful response yields a list; anything else becomes
            // ValueHolder(null), which the subscriber treats as empty.
            val list = if (response != null && response.isSucceed()) response.get() as List<ExerciseListModel> else null
            return ValueHolder(list)
        }
    }

    private fun buildItems(list: List<ExerciseListModel>?): List<Any> {
        val items: MutableList<Any> = ArrayList()
        if (list != null && !list.isEmpty()) {
            for (index in list.indices) {
                val group = list[index]
                if (group.list != null && !group.list.isEmpty()) {
                    // Worked example: groups A (2 camps), B (none) and C (1 camp) give [title A,
                    // camp, camp, title C, camp]. Title A gets top 0 because its index is 0. Title
                    // C gets top 4dp because its index is 2. Group B is skipped entirely.
                    val top = if (index == 0) 0 else DpiUtil.dp2px(4.0f)
                    // Every title gets a bottom value of -4dp converted to pixels, whatever its
                    // position.
                    val bottom = DpiUtil.dp2px(-4.0f)
                    items.add(
                        MarketingTitlePresenter(
                            group.column_name.toString(),
                            DpiUtil.dp2px(8.0f),
                            top,
                            bottom,
                            false
                        )
                    )
                    for (item in group.list) {
                        items.add(ExerciseCampPresenter(item))
                    }
                }
            }
        }
        return items
    }

    fun setView(view: ExerciseView) {
        this.view = view
    }

    override fun onDestroy() {
        this.view = null
        // Clearing the view first means a result delivered before disposal takes effect is
        // ignored.
        DisposableHelper.disposeSafely(subscription)
    }
}
