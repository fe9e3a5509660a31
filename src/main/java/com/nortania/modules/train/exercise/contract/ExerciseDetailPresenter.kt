/*
 * Loads a camp's detail and its tab configuration together, and hands both to the view in one
 * onDetailLoaded call. DetailAndTabLoader makes the two blocking requests in sequence on the io
 * scheduler. The result is delivered on the main thread, and onDestroy disposes the subscription
 * and clears the view.
 */
package com.nortania.modules.train.exercise.contract

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.exercise.model.CampInfoRequest
import com.nortania.modules.train.exercise.model.CampTabRequest
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.page.ExerciseDetailView
import com.nortania.network.client.HttpClient

import io.reactivex.functions.Function

import io.reactivex.disposables.Disposable

import kotlin.Pair

class ExerciseDetailPresenter : BaseMvpContract.IMvpPresenter {
    private var disposable: Disposable? = null
    private var view: ExerciseDetailView? = null

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }

    fun setView(view: ExerciseDetailView) {
        this.view = view
    }

    /**
     * The view always receives a pair; any part whose request did not succeed is null.
     */
    fun loadDetailAndTab(campId: String?) {
        disposable =
            io.reactivex.Observable.just("").map(DetailAndTabLoader(campId)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ pair ->
                view?.onDetailLoaded(pair.first, pair.second)
            }, {
                // A thrown error reports both the detail and the tabs as null, even if one request
                // succeeded.
                view?.onDetailLoaded(null, null)
            })
    }

  /**
   * Sends the detail request and then the tab request. Each result is null when its own response
   * is missing or not successful, so one can fail while the other succeeds.
   */
  private class DetailAndTabLoader(private val campId: String?) :
        Function<String, Pair<ExerciseDetailModel?, CommonTabResponse?>> {

        override fun apply(t: String): Pair<ExerciseDetailModel?, CommonTabResponse?> {
            val detailResponse =
                HttpClient.getInstance().execute(CampInfoRequest(campId), ExerciseDetailModel::class.java)
            val tabResponse =
                HttpClient.getInstance().execute(CampTabRequest(campId), CommonTabResponse::class.java)
            val detail = if (detailResponse?.isSucceed() == true) {
                detailResponse.get()
            } else {
                null
            }
            val tabInfo = if (tabResponse?.isSucceed() == true) {
                tabResponse.get()
            } else {
                null
            }
            return Pair(detail, tabInfo)
        }
    }
}
