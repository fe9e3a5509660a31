/*
 * Loads the main tab in one round. Config, user info and ads are fetched in parallel on io
 * threads, zipped into one Triple, and delivered on the main thread to the attached MainTabView.
 * Results that arrive with no view attached are dropped, so attachView should come before loadData
 * finishes. onDestroy detaches the view and disposes the subscription.
 */
package com.nortania.modules.mine.business.maintab.presenter

import android.util.Log
import app.rxutil.DisposableHelper
import com.nortania.modules.businesscommon.ads.BannerListRequest
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.login.model.MyHomeConfigRequest
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserBaseInfoRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.mine.service.model.MineConfigModel
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MainTabPresenterImpl : MainTabPresenter {

    /**
     * Null until attachView and again after onDestroy; while it is null, results and errors are
     * ignored.
     */
    private var view: MainTabView? = null

    private var disposable: Disposable? = null

    /**
     * Set by loadData and cleared only when the zipped stream completes or errors; calls made in
     * between return at once.
     */
    private var loading = false

    /**
     * Runs the blocking banner request inside map on an io thread. A null or failed response
     * becomes a ValueHolder holding null rather than an error, so zip still gets a value from this
     * source.
     */
    private fun fetchAds(): Observable<ValueHolder<List<CommonAdsResp>>> {
        return Observable.just("")
                .map {
                    val resp = HttpClient.getInstance()
                            .execute<List<CommonAdsResp>>(BannerListRequest("61"), BannerListRequest.listType())
                    var ads: List<CommonAdsResp>? = null
                    if (resp != null && resp.isSucceed()) {
                        ads = resp.get()
                    }
                    ValueHolder(ads)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same pattern as fetchAds, for the home config request.
     */
    private fun fetchMineConfig(): Observable<ValueHolder<MineConfigModel>> {
        return Observable.just("")
                .map {
                    val resp = HttpClient.getInstance()
                            .execute(MyHomeConfigRequest(), MineConfigModel::class.java)
                    var model: MineConfigModel? = null
                    if (resp != null && resp.isSucceed()) {
                        model = resp.get()
                    }
                    ValueHolder(model)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same pattern as fetchAds, for the user's base info.
     */
    private fun fetchUserInfo(): Observable<ValueHolder<UserBaseInfoModel>> {
        return Observable.just("")
                .map {
                    val userInfoResp = HttpClient.getInstance()
                            .execute(
                                    UserBaseInfoRequest(),
                                    UserBaseInfoModel::class.java
                            )
                    var userModel: UserBaseInfoModel? = null
                    if (userInfoResp != null && userInfoResp.isSucceed()) {
                        userModel = userInfoResp.get()
                    }
                    ValueHolder(userModel)
                }
                .subscribeOn(Schedulers.io())
    }

    override fun loadData() {
        if (loading) return
        loading = true
        // zip waits for one value from each source, so the Triple comes only after all three
        // requests finish. An exception thrown by any request ends the whole stream in onError,
        // and nothing is delivered.
        disposable = Observable.zip(
                fetchMineConfig(),
                fetchUserInfo(),
                fetchAds()
        ) { t1, t2, t3 -> Triple(t1.value, t2.value, t3.value) }
                .subscribeOn(Schedulers.io())// io线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//设置主线程获得结果
                .subscribe({
                    if (view != null) {
                        val loginManager = UserLoginManager.instance
                        // Config and ads are delivered before user info. UserLoginManager is
                        // updated only when user info is non-null, but onUserInfoLoaded is called
                        // even with null.
                        view?.onConfigLoaded(it.first, it.third)
                        val second = it.second
                        if (second != null) {
                            loginManager.updateBaseInfo(second)
                        }
                        view?.onUserInfoLoaded(it.second)
                    }
                }, {
                    // Errors are only logged, and only while a view is attached.
                    loading = false
                    if (view != null) Log.i("robin", it?.message.toString())
                }, {
                    loading = false
                })
    }

    override fun onDestroy() {
        view = null
        // Disposing ends the stream without onComplete, so loading stays true and a later loadData
        // on this instance returns early.
        DisposableHelper.disposeSafely(disposable)
    }

    override fun attachView(view: MainTabView) {
        this.view = view
    }


}
