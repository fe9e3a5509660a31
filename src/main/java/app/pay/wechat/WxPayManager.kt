/*
 * Fetches payment parameters from the server and, for the WeChat path, turns them into a PayReq
 * sent through the WeChat API. Each request runs the blocking HTTP call in a fetcher on the io
 * scheduler and handles the result on the main thread. The WeChat API object is created and
 * registered once, in init, and the manager is a process-wide singleton. Errors from either
 * request are swallowed by empty consumers, and a server-side failure reaches the subscriber as a
 * ValueHolder holding null.
 */
package app.pay.wechat

import android.app.Activity
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.wallet.model.RechargePayRequest
import com.nortania.modules.mine.business.wallet.model.WXPayInfoResponse
import com.nortania.network.client.HttpClient
import com.nortania.sk.wxhelper.WxApiHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class WxPayManager private constructor(activity: Activity) {

    companion object {

        private var instance: WxPayManager? = null

        /**
         * The activity passed on the first call creates the instance and its WeChat API, and later
         * calls return that same instance while ignoring their activity argument.
         */
        fun obtain(activity: Activity): WxPayManager {
            if (instance == null) {
                instance = WxPayManager(activity)
            }
            return instance!!
        }
    }

    /**
     * Each of these holds only the subscription from the latest call, since every call replaces
     * the stored value.
     */
    private var payInfoDisposable: Disposable? = null
    private var wechatPayDisposable: Disposable? = null
    private var wxApi: IWXAPI? = null

    init {
        // The app is registered right after the API is created, so registration always comes
        // before any sendReq call.
        wxApi = WxApiHelper.createWxApi(activity)
        wxApi?.registerApp(WxApiHelper.getAppId())
    }

    fun requestPay(params: String?, activity: Activity) {
        // The fetcher's HTTP execute call blocks, so it runs on the io scheduler, and the result
        // is delivered on the main thread.
        this.payInfoDisposable = Observable.just(params)
                .map(AliPayInfoFetcher.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ holder ->
                    handlePayParams(holder.value?.params!!, activity)
                }, SilentErrorConsumer.instance)
    }

    fun requestWechatPayInfo(params: String?, mLid: String?) {
        // The emitted empty string is only a trigger, because the fetcher builds its request from
        // its constructor arguments.
        this.wechatPayDisposable = Observable.just("")
                .map(WechatPayInfoFetcher(params, mLid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ holder ->
                    sendPayRequest(holder.value)
                }, SilentWxErrorConsumer.instance)
    }

    /**
     * A null info, which the fetcher returns when isSucceed() is false, sends nothing.
     */
    fun sendPayRequest(info: WXPayInfoResponse?) {
        if (info == null) {
            return
        }
        val payReq = PayReq().apply {
            appId = info.appid
            partnerId = info.partnerid
            prepayId = info.prepayid
            timeStamp = info.timestamp
            nonceStr = info.noncestr
            // package is a Kotlin keyword, so the field name needs backticks.
            packageValue = info.`package`
            sign = info.sign
        }
        wxApi?.sendReq(payReq)
    }


    // Does nothing with the fetched parameters.
    @Suppress("UNUSED_PARAMETER")
    private fun handlePayParams(params: String, activity: Activity) {
    }

    /**
     * With no-op error handling, a failed fetch simply ends the stream without a crash or a
     * message.
     */
    private class SilentErrorConsumer<T> : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
        }

        companion object {
            val instance = SilentErrorConsumer<Any>()
        }
    }

    private class AliPayInfoFetcher : Function<String?, ValueHolder<WXPayInfoResponse?>> {

        override fun apply(ms: String): ValueHolder<WXPayInfoResponse?> {
            // This request uses the "ali_pay" type with no third argument.
            val request = RechargePayRequest(ms, "ali_pay", null)
            val response = HttpClient.getInstance().execute(request, WXPayInfoResponse::class.java)
            // When isSucceed() is false the holder carries null instead of raising an error.
            val payInfo: WXPayInfoResponse? = if (response.isSucceed()) response.get() else null
            return ValueHolder(payInfo)
        }

        companion object {
            val instance = AliPayInfoFetcher()
        }
    }

    /**
     * A new fetcher is built for each call so it can capture that call's configId and payLid,
     * unlike AliPayInfoFetcher, which is a shared instance.
     */
    private class WechatPayInfoFetcher(private val configId: String?, private val payLid: String?) : Function<String, ValueHolder<WXPayInfoResponse?>> {

        override fun apply(s: String): ValueHolder<WXPayInfoResponse?> {
            val request = RechargePayRequest(configId, "wechat_pay", payLid)
            val response = HttpClient.getInstance().execute(request, WXPayInfoResponse::class.java)
            return ValueHolder(if (response.isSucceed()) response.get() else null)
        }
    }

    private class SilentWxErrorConsumer<T> : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
        }

        companion object {
            val instance = SilentWxErrorConsumer<Any>()
        }
    }
}
