/*
 * Runs app startup in three stages, each started by the caller. initSdks fills BuildInfoState
 * first, because later steps read its debug flag and version. It then starts the networking,
 * image, routing, refresh-header, verification, anti-fraud, web-core and live-licence libraries in
 * one fixed sequence on the calling thread. initInBackground starts the event bus, a device-id
 * lookup and the Rx error handler on a new thread. loadInitialData sends four requests; their
 * callbacks store the results in AppBaseInfoManager, AppDataTabManager or MainSpManager
 * preferences, and errors are dropped. applyDomainConfig replaces the API domains with
 * server-supplied ones.
 */
package com.nortania.modules.main.business.start

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.PreLoginListener
import cn.jiguang.verifysdk.api.RequestCallback

import com.fm.openinstall.OpenInstall
import com.ishumei.smantifraud.SmAntiFraud
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.R
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.global.BuildInfoState
import com.nortania.core.global.DeviceInfoState
import com.nortania.core.global.DomainState
import com.nortania.core.resources.ColorUtils
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.modules.global.scorenotice.ScoreNoticeManager
import com.nortania.modules.home.business.maintab.model.TopTabConfigRequest
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.business.install.DeviceIdFetcher
import com.nortania.modules.main.business.install.DeviceIdListener
import com.nortania.modules.main.business.start.model.NetConfigModel
import com.nortania.modules.main.business.start.model.LicenseConfig
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.main.service.model.AppDataTabManager
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.main.service.model.StartConfigResp
import com.nortania.modules.main.service.model.TopDataRequest
import com.nortania.modules.main.service.model.ConfigIndexRequest
import com.nortania.modules.match.business.soccer.model.MatchTabResp
import com.nortania.modules.match.business.soccer.model.SoccerTabRequest
import com.nortania.modules.platform.push.manager.PushSettingManager
import com.nortania.modules.platform.share.manager.ShareManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.sankuai.waimai.router.Router
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.live2.V2TXLivePremier
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.yanzhenjie.nohttp.Logger

import app.net.header.AppHeaderInterceptor
import app.shell.core.base.router.AppNavHandler

import io.reactivex.functions.Consumer

class InitTools {
    companion object {
        /**
         * A single shared instance, created on first access; the SYNCHRONIZED lazy mode means
         * concurrent first calls still create only one.
         */
        val instance: InitTools by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            InitTools()
        }
    }

    fun applyDomainConfig(netConfigModel: NetConfigModel?) {
        // A null model changes nothing, and setDomain is not called. An empty or null live/test
        // value keeps the current domain for that side, and setDomain still runs.
        netConfigModel?.apply {
            if (!live.isNullOrEmpty()) {
                DomainState.API_DOMAIN_RELEASE = live
            }
            if (!test.isNullOrEmpty()) {
                DomainState.API_DOMAIN_DEBUG = test
            }
            DomainState.setDomain()
        }
    }

    /**
     * Sends the requests one after another without waiting for any of them. Each result is handled
     * only by its own callback, so the order in which responses arrive does not matter here.
     */
    fun loadInitialData() {
        loadStartConfig()
        loadHomeTabs()
        loadMatchTabs()
        loadAppTabs()
    }

    fun initSdks(context: Context) {
        // Must run first: Logger, ImageLoaderManager and initJVerification all read
        // BuildInfoState. It also reads and writes MainSpManager preferences through
        // resolveChannelName.
        initBuildInfo(context)
        // The !! throws if the global application context has not been set before initSdks runs.
        ShareManager.instance.init(ApplicationUtil.getGlobalContext()!!)
        OpenInstall.init(context)
        HttpClient.getInstance().init(context, AppHeaderInterceptor())
        Logger.setDebug(BuildInfoState.isDebug())
        Logger.setTag("NoHttp")
        DeviceInfoState.init(context)
        ImageLoaderManager.getInstance().init(context, BuildInfoState.APP_VERSION.toString())
        Router.init(AppNavHandler(context))
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(MaterialHeaderCreator)
        initJVerification()
        initSmAntiFraud(context)
        initX5(context)
        registerSmidCallback()
        // The URL and key both come from LicenseConfig. The observer is attached after setLicence,
        // and only reports the load result to the log.
        val licenseConfig = LicenseConfig
        V2TXLivePremier.setLicence(context, licenseConfig.getLicenseUrl(), licenseConfig.getLicenseKey())
        V2TXLivePremier.setObserver(LicenceObserver())
    }

    fun initInBackground(context: Context) {
        // The steps run in order on one new thread. The Rx error handler is installed last, so Rx
        // errors raised before that point go to the default handler.
        Thread {
            ScoreNoticeManager.instance.start()
            LiveEventBus
                .config()
                .lifecycleObserverAlwaysActive(true)
                .autoClear(false)
            fetchDeviceId(context)
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(ErrorRethrowConsumer)
        }.start()
    }

    private class TabConfigCallback : BusinessCallback<CommonTabResponse>() {
        override fun onSuccess(response: CommonTabResponse?) {
            // Keeps the parsed response in memory only. On error nothing is assigned, so any
            // earlier response stays in place.
            AppDataTabManager.instance.tabResponse = response
        }

        override fun onError(exception: Exception?, requestException: BusinessRequestException?) {
        }
    }

    private class HomeTabCallback : BusinessCallback<CommonTabResponse>() {
        override fun onSuccess(response: CommonTabResponse?) {
            // Saved as JSON under "home_config_tab". A failed request leaves the previously saved
            // value untouched.
            MainSpManager.instance.prefs.saveObjectAsJson("home_config_tab", response)
        }

        override fun onError(exception: Exception?, requestException: BusinessRequestException?) {
        }
    }

    private class SoccerTabCallback : BusinessCallback<MatchTabResp>() {
        override fun onSuccess(resp: MatchTabResp?) {
            val sp = MainSpManager.instance.prefs
            // The request with argument "1" feeds this key, while BasketTabCallback stores the "2"
            // result.
            sp.saveObjectAsJson("key_match_soccer_tab", resp)
        }

        override fun onError(exception: Exception?, requestException: BusinessRequestException?) {
        }
    }

    private class BasketTabCallback : BusinessCallback<MatchTabResp>() {

        override fun onSuccess(resp: MatchTabResp?) {
            MainSpManager.instance.prefs.saveObjectAsJson("key_match_basket_tab", resp)
        }

        override fun onError(exception: Exception?, requestException: BusinessRequestException?) {
        }
    }

    // Once the official channel is chosen, the choice is persisted for later starts
    private fun resolveChannelName(context: Context): String {
        // Example: meta channel "abc", open count 3, no config loaded. reduceNum falls back to 3,
        // and 3 >= 3 is true, so the flag is saved and "gw_baike" is returned. On the next start,
        // readChannelFromMeta sees the flag and returns "gw_baike" at once. With an open count of
        // 2, "abc" would be returned.
        var channelName = readChannelFromMeta(context)
        if (channelName == "gw_baike") {
            MainSpManager.instance.prefs.saveParam("key_app_internal_update", 1)
        } else {
            val manager = AppBaseInfoManager.instance
            val startOpenCount = manager.getOpenCount()
            // reduceNum comes from whatever config AppBaseInfoManager holds now. In this file only
            // StartConfigCallback sets that config, so 3 is used when none is present.
            val reduceNum = manager.getConfig()?.reduceNum ?: 3
            if (startOpenCount >= reduceNum) {
                MainSpManager.instance.prefs.saveParam("key_app_internal_update", 1)
                channelName = "gw_baike"
            }
        }
        return channelName
    }

    private fun readChannelFromMeta(context: Context): String {
        // A stored flag of 1 makes the result "gw_baike" without reading the manifest at all.
        val internalUpdate = MainSpManager.instance.prefs.getNormalType("key_app_internal_update", Int::class.java, 0)
        if (internalUpdate == 1) {
            return "gw_baike"
        }
        var channelName = "gw_baike"
        try {
            val appInfo = context.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            appInfo?.metaData?.let {
                // A missing or non-String value makes the cast throw. The catch below then keeps
                // the "gw_baike" default.
                channelName = it.get("JPUSH_CHANNEL") as String
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return channelName
    }

    private class SmidCallback : SmAntiFraud.IServerSmidCallback {
        override fun onSuccess(smid: String?) {
            // A null or empty smid keeps the previous DEVICE_SMID value, and error codes are
            // ignored.
            if (!smid.isNullOrEmpty()) {
                DeviceInfoState.DEVICE_SMID = smid
            }
        }

        override fun onError(errorCode: Int) {
        }
    }

    private fun loadAppTabs() {
        HttpClient.getInstance().send(TopDataRequest(), TabConfigCallback())
    }

    private fun loadHomeTabs() {
        HttpClient.getInstance().send(TopTabConfigRequest(), HomeTabCallback())
    }

    private fun loadMatchTabs() {
        // The same request type is used with argument "1" and "2", each paired with a callback
        // that writes to its own preference key.
        HttpClient.getInstance().send(SoccerTabRequest("1"), SoccerTabCallback())
        HttpClient.getInstance().send(SoccerTabRequest("2"), BasketTabCallback())
    }

    private fun fetchDeviceId(context: Context) {
        // The lookup runs only when the "device_id_sp" preference is true; its default is false,
        // so nothing is fetched.
        if (!MainSpManager.instance.prefs.getNormalType("device_id_sp", Boolean::class.java, false)) {
            return
        }
        DeviceIdFetcher().fetch(context, DeviceIdCallback())
    }

    private class DeviceIdCallback : DeviceIdListener {
        override fun onDeviceId(oaid: String) {
            // The same value fills both deviceOaid and DEVICE_ID.
            DeviceInfoState.deviceOaid = oaid
            DeviceInfoState.DEVICE_ID = oaid
        }

        // Falls back to ANDROID_ID
        override fun onFailed() {
            DeviceInfoState.DEVICE_ID =
                Settings.System.getString(ApplicationUtil.getGlobalContext()!!.contentResolver, "android_id")
        }
    }

    private fun registerSmidCallback() {
        SmAntiFraud.registerServerIdCallback(SmidCallback())
    }

    private fun initBuildInfo(context: Context) {
        // The channel argument is computed here, so the channel logic runs every time initSdks
        // does.
        BuildInfoState.init(
            false,
            "1.1.9",
            14,
            202312100,
            "com.nortania.sk",
            "com.nortania.sk.JSharefileprovider",
            "赛事百科",
            resolveChannelName(context),
            "-2023-12-12-12-00-44"
        )
    }

    private fun initJVerification() {
        // Clears the cached pre-login first, then initialises with a 5000 timeout. Pre-login is
        // tried only if checkVerifyEnable reports that verification is available. Both callbacks
        // ignore their results.
        JVerificationInterface.clearPreLoginCache()
        JVerificationInterface.setDebugMode(BuildInfoState.isDebug())
        JVerificationInterface.init(ApplicationUtil.getGlobalContext(), 5000, VerifyResultCallback)
        if (JVerificationInterface.checkVerifyEnable(ApplicationUtil.getGlobalContext())) {
            JVerificationInterface.preLogin(ApplicationUtil.getGlobalContext(), 5000, PreLoginCallback)
        }
    }

    private fun initSmAntiFraud(context: Context) {
        val option = SmAntiFraud.SmOption()
        option.setOrganization("YOUR_SHUMEI_ORGANIZATION")
        option.setAppId("default")
        option.setPublicKey(
            "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjEwNTExMTAzMDA1WhcNNDEwNTA2MTAzMDA1WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDr+56L9zlPUKHMXUa8E8aZBSeHjEgUDmN527jZZ5aMmuICDJ9naANd2/6xPyV55e6wn12O6AlmMTqX3lkh1O9b61q3ipy5E+rCNlebbFKd6VE/WKw30lNMBXyWC+oaPrEZZ4xQ8mLere2+dESWZe+LJhXmMjs37Ra8aW9HTpCEKNj/XgliGkALlqWNAC9+yeusY9GaQD0FeqbyTkG+m6CmSGm/VJh+vmIk41sLm19nj4Vq7T2IivnqW7ur6NMyQ5o0g5dhT19kuzOD4GratWyNE7NQ25EAIziuLONro/Pi0LKEe1Cw3bja/0UOfM+A4d6QPpGgKTESuo/t0IYVNEFVAgMBAAGjUDBOMB0GA1UdDgQWBBStazdy+1DnDAoJTQa6y90qoQeJJDAfBgNVHSMEGDAWgBStazdy+1DnDAoJTQa6y90qoQeJJDAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBZKEK+JnxMwWnMlxlLiOvKNzoxST18Sxs4Hl+SOCqBmh/JfeaNfogdAS1RSPLf75VkdL7osIOc2KcQCnHw3QlLSZmr78sw9y8FTr997vQQNAbRLBFtdh/BiaJkDK0ZSyGTR/xerO/dT/0ncT1mWPpjgDK3OH2dweLNTQ4SzY1zT5X3gHBfXC4t9gTsR7XIgU+mMJQU9x7K5E6Gh+izWMdKh34Msuoug3znB+S4KW5eeRLld9gkQH1sXKcx5DCxooTyywCkyRyQZ+Zvj8epxfLSrXDzijUdFOzlRDXiq2HxUZxmOUb0wBa1OwmAh8gPTLNB3x1k5hPmANejl8zNWRi9"
        )
        option.setAinfoKey("YOUR_SHUMEI_AINFO_KEY")
        // These five collection categories are passed to setNotCollect before the SDK is created.
        option.setNotCollect(setOf("apps", "sensor", "riskapp", "imei", "adid"))
        SmAntiFraud.create(context, option)
    }

    private fun initX5(context: Context) {
        // Settings and the listener are registered before initX5Environment, so they are in place
        // when environment setup starts.
        QbSdk.setDownloadWithoutWifi(true)
        val preInitMap: MutableMap<String, Any> = HashMap()
        preInitMap["use_speedy_classloader"] = true
        preInitMap["use_dexloader_service"] = true
        QbSdk.initTbsSettings(preInitMap)
        QbSdk.setTbsListener(TbsDownloadListener())
        QbSdk.initX5Environment(context, X5InitCallback())
    }

    private fun loadStartConfig() {
        HttpClient.getInstance().send(ConfigIndexRequest(), StartConfigCallback())
    }

    object ErrorRethrowConsumer : Consumer<Throwable> {
        /**
         * Installed through RxJavaPlugins.setErrorHandler. In debug builds the error is rethrown;
         * otherwise it is silently dropped.
         */
        override fun accept(throwable: Throwable) {
            if (BuildInfoState.isDebug()) {
                throw throwable
            }
        }
    }

    private object VerifyResultCallback : RequestCallback<String> {
        override fun onResult(code: Int, content: String?) {
        }
    }

    private object PreLoginCallback : PreLoginListener {
        override fun onResult(code: Int, message: String?) {
        }
    }

    private object MaterialHeaderCreator : DefaultRefreshHeaderCreator {
        /**
         * Every SmartRefreshLayout without its own header gets a MaterialHeader tinted with the
         * c_1678FC colour resource.
         */
        override fun createRefreshHeader(context: Context, layout: RefreshLayout): MaterialHeader {
            val header = MaterialHeader(context)
            header.setColorSchemeColors(ColorUtils.getColorInt(R.color.c_1678FC))
            return header
        }
    }

    private class TbsDownloadListener : TbsListener {
        /**
         * Each callback only writes a log line under the "initX5Config" tag and changes no state.
         */
        override fun onDownloadFinish(code: Int) {
            Log.d("initX5Config", "onDownloadFinish:$code")
        }

        override fun onInstallFinish(code: Int) {
            Log.d("initX5Config", "onInstallFinish:$code")
        }

        override fun onDownloadProgress(percent: Int) {
            Log.d("initX5Config", "onDownloadProgress:$percent")
        }
    }

    private class X5InitCallback : QbSdk.PreInitCallback {
        /**
         * Logs under the same "initX5Config" tag as TbsDownloadListener, so both web-core traces
         * can be read together.
         */
        override fun onCoreInitFinished() {
            Log.d("initX5Config", "onCoreInitFinished")
        }

        override fun onViewInitFinished(isX5: Boolean) {
            Log.d("initX5Config", "onViewInitFinished isX5:$isX5")
        }
    }

    private class StartConfigCallback : BusinessCallback<StartConfigResp>() {
        override fun onSuccess(resp: StartConfigResp?) {
            val manager = AppBaseInfoManager.instance
            // The response is stored first and then read back. Push is started only when
            // isReview() is exactly false. A null config gives null == false, which is false, so
            // push stays off.
            manager.setConfig(resp)
            if (manager.getConfig()?.isReview() == false) {
                PushSettingManager.instance.initPush(ApplicationUtil.getGlobalContext())
            }
        }

        /**
         * A failed request leaves the existing config in place and does not start push.
         */
        override fun onError(exception: Exception?, requestException: BusinessRequestException?) {
        }
    }

    private class LicenceObserver : V2TXLivePremier.V2TXLivePremierObserver() {
        override fun onLicenceLoaded(result: Int, reason: String?) {
            // Only logs the result code and reason; a failed licence load triggers no retry here.
            Log.i("dev", "onLicenceLoaded result:$result   reason:$reason")
        }
    }
}
