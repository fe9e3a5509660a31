/*
 * Runs the launch screen: it gates startup on the privacy dialog, fetches network config off the
 * main thread, runs startup initialization, and then either shows a cached open-screen ad with a
 * skip countdown or goes straight to MainTabActivity. Control flows onCreate → checkProtocol →
 * loadNetConfig → initAndLaunch → loadCachedAd → showAdImage or navigateToMain. The two
 * disposables are released in onDestroy. dialogShown and resumeCount together decide whether a
 * later onResume jumps to the main screen.
 */
package com.nortania.modules.main.business.start

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.nortania.common.time.DateUtil
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.main.business.start.model.MainConfigRequest
import com.nortania.modules.main.business.start.model.NetConfigModel
import com.nortania.modules.main.business.start.model.OpenScreenImageResponse
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.main.service.privacy.PrivacyProtocolDialog
import com.nortania.network.client.HttpClient
import com.nortania.sk.R
import app.nav.SpecialUrlRouter
import app.rxutil.DisposableHelper
import app.analytics.EventTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    /**
     * Holds the ad countdown subscription. It is assigned only in showAdImage and disposed when
     * the ad image is clicked or the activity is destroyed.
     */
    private var countDownDisposable: Disposable? = null
    private var netConfigDisposable: Disposable? = null
    private var dialogShown = false
    /**
     * The first onResume follows onCreate directly, so only the second and later resumes can
     * trigger navigation.
     */
    private var resumeCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        setupImmersiveBar()
        checkProtocol()
    }

    override fun onDestroy() {
        // Disposing here stops the countdown ticks and the config callback from reaching this
        // activity after it is gone.
        DisposableHelper.disposeSafely(countDownDisposable)
        DisposableHelper.disposeSafely(netConfigDisposable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        resumeCount++
        // Resumed again (e.g. back from an opened ad link) while no privacy dialog was shown
        if (resumeCount > 1 && !dialogShown) {
            navigateToMain()
        }
    }

    private fun setupImmersiveBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fullScreen(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    private fun checkProtocol() {
        val baseInfo = AppBaseInfoManager.instance
        // Once consent has been recorded, the dialog is skipped and startup continues directly
        // with the config request.
        if (baseInfo.isProtocolEnsured) {
            loadNetConfig()
            return
        }
        // The first callback closes the splash screen. The second initializes the SDKs, stores the
        // current epoch millis under "check_install_time", and then continues the same path as
        // already-consented users.
        val dialog = PrivacyProtocolDialog(
            this,
            { finish() },
            {
                InitTools.instance.initSdks(this)
                val prefs = MainSpManager.instance.prefs
                val calendar = Calendar.getInstance()
                prefs.saveParam("check_install_time", calendar.timeInMillis)
                loadNetConfig()
            }
        )
        // If the activity is already in an unsafe state, it finishes instead of showing the
        // dialog.
        if (isUnSafeState()) {
            finish()
            return
        }
        // This flag is only cleared when an ad link is opened, so until then later resumes never
        // navigate on their own.
        dialogShown = true
        dialog.show()
    }

    private fun loadNetConfig() {
        // The empty string only triggers the chain. The fetcher ignores it and does a blocking
        // HTTP call on the io scheduler, and the result is delivered on the main thread. Both the
        // success and error branches reach initAndLaunch, so a failed request only skips
        // applyDomainConfig.
        netConfigDisposable = Observable.just("")
            .map(NetConfigFetcher.instance)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { response ->
                    if (isUnSafeState()) return@Consumer
                    // value can be null here, because the fetcher wraps null whenever the request
                    // did not succeed.
                    InitTools.instance.applyDomainConfig(response.value)
                    initAndLaunch()
                },
                Consumer {
                    if (isUnSafeState()) return@Consumer
                    initAndLaunch()
                }
            )
    }

    private fun initAndLaunch() {
        InitTools.instance.loadInitialData()
        InitTools.instance.initInBackground(this)
        loadCachedAd()
    }

    private fun loadCachedAd() {
        val cached = MainSpManager.instance.prefs
            .getObjectFromJson("open_screen_image", OpenScreenImageResponse::class.java)
        if (cached == null) {
            navigateToMain()
            return
        }
        // A missing saveTime counts as 0, so the age check always fails and the cache is
        // discarded. For example, an ad saved 30 minutes ago passes the check, while one saved 61
        // minutes ago is removed.
        val saveTime = cached.saveTime ?: 0L
        val calendar = Calendar.getInstance()
        val insideWindow = calendar.timeInMillis - saveTime < DateUtil.oneHourMillis()
        if (!isAdValid(cached) || !insideWindow) {
            MainSpManager.instance.prefs.remove("open_screen_image")
            navigateToMain()
        } else {
            showAdImage(cached)
        }
    }

    private fun isAdValid(resp: OpenScreenImageResponse?): Boolean {
        if (resp == null) return false
        val endTime = resp.endTime ?: return false
        // Compares whole seconds: current millis divided by 1000 must be below endTime. For
        // example, now = 1000 s and endTime = 1005 passes. A missing endTime makes the ad invalid.
        return (System.currentTimeMillis() / 1000).toInt() < endTime.toInt()
    }

    private fun showAdImage(resp: OpenScreenImageResponse) {
        val layout: FrameLayout = findViewById(R.id.startActCountLayout)
        val countTextView: TextView = findViewById(R.id.startActCountText)
        layout.visibility = View.VISIBLE
        countTextView.visibility = View.VISIBLE
        // Tapping the skip label leaves at once. The finish() in navigateToMain leads to
        // onDestroy, which disposes the countdown.
        countTextView.setIntervalClickListener { navigateToMain() }
        Glide.with(this).load(resp.imgUrl?.url).into(findViewById<ImageView>(R.id.startActImg))
        val imgView: ImageView = findViewById(R.id.startActImg)
        // A tap with an empty or null jumpUrl does nothing. Otherwise it logs the click, opens the
        // link, stops the countdown, and clears dialogShown, so the next onResume on return goes
        // to the main screen.
        imgView.setIntervalClickListener {
            val jumpUrl = resp.jumpUrl
            if (jumpUrl.isNullOrEmpty()) return@setIntervalClickListener
            val params = HashMap<String, String>()
            params["event_id"] = "click_first_ad"
            params["event_name"] = "点击开屏页"
            params["url"] = jumpUrl
            EventTracker.instance.trackEventByName("click_first_ad", params)
            SpecialUrlRouter.route(this, jumpUrl)
            DisposableHelper.disposeSafely(countDownDisposable)
            dialogShown = false
        }
        // staySeconds arrives as a string. If it is missing or not numeric, the countdown falls
        // back to 3 seconds.
        val totalSeconds = resp.staySeconds?.toLongOrNull() ?: 3L
        countTextView.text = String.format(Locale.CHINA, "跳过 %d", (totalSeconds - 1).toInt())
        // Ticks once per second; leaves for the main screen on the last tick
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(totalSeconds)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { elapsed ->
                    if (countDownDisposable == null) return@Consumer
                    if (elapsed != null) {
                        val value = elapsed
                        countTextView.text = String.format(
                            Locale.CHINA,
                            "跳过 %d",
                            (totalSeconds - 1 - value).toInt()
                        )
                        // For example, with totalSeconds = 3 the interval emits 0, 1 and 2 one
                        // second apart, and the label shows 2, 1, 0. Navigation happens on elapsed
                        // 2, after which take(3) completes the stream.
                        if ((totalSeconds - 1).toInt() == value.toInt()) {
                            navigateToMain()
                        }
                    }
                }
            )
    }

    private fun navigateToMain() {
        val intent = Intent(this, MainTabActivity::class.java)
        // Passes the incoming "notification" extra through unchanged, which may be null, so the
        // main screen receives it.
        intent.putExtra("notification", this.intent.getStringExtra("notification"))
        startActivity(intent)
        finish()
    }

    /**
     * Serves as a shared mapping function that runs the config request synchronously on the
     * calling thread. It wraps the parsed body only when the response exists and reports success,
     * and otherwise wraps null. The wrapper is needed because RxJava 2 rejects null returned from
     * map.
     */
    private class NetConfigFetcher<T, R> : Function<String, ValueHolder<NetConfigModel>> {
        companion object {
            val instance: NetConfigFetcher<Any, Any> = NetConfigFetcher()
        }

        override fun apply(key: String): ValueHolder<NetConfigModel> {
            val request = MainConfigRequest()
            val response = HttpClient.getInstance()
                .execute<NetConfigModel>(request, NetConfigModel::class.java)
            val result = if (response != null && response.isSucceed()) response.get() else null
            return ValueHolder(result)
        }
    }
}
