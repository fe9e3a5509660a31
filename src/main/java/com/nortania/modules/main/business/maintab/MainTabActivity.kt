/*
 * Hosts the main tab fragment and handles the app-level work that runs while it is alive. onCreate
 * sets up OpenInstall, the dialog queue, the presenter, first-launch install attribution, download
 * observers and the video player. Links from notifications, deep links and wake-ups go through
 * handleIncomingIntent and the OpenInstall wake-up adapter, both on creation and in onNewIntent.
 * onNewIntent can also switch tabs and post child-page events on LiveEventBus. The MainTabView
 * callbacks connect MQTT, queue popup and version dialogs, and clear the WebView, image and file
 * caches when the stored h5_version changes. A "download_apk_finish" event starts an MD5-checked
 * install. The check either re-downloads the APK or asks for permission to install unknown apps.
 */
package com.nortania.modules.main.business.maintab

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import app.analytics.EventTracker
import app.nav.SpecialUrlRouter
import app.rxutil.DisposableHelper
import com.bumptech.glide.Glide
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.common.time.CacheCleaner
import com.nortania.common.time.DateUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.file.getFileMD5
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState
import com.nortania.core.sp.PreferencesUtil
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.business.maintab.contract.MainTabPresenter
import com.nortania.modules.main.business.maintab.contract.MainTabView
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.main.service.model.AppVersionInfo
import com.nortania.modules.main.service.model.PopupResp
import com.nortania.modules.main.service.model.StartConfigResp
import com.nortania.modules.main.service.pop.HomePopDialog
import com.nortania.modules.main.service.update.AppVersionDialogFactory
import com.nortania.modules.main.service.update.DialogQueue
import com.nortania.modules.platform.mqtt.MqttConfig
import com.nortania.modules.platform.mqtt.MqttManager
import com.nortania.modules.platform.push.jpush.PushJumpManager
import com.nortania.network.client.HttpClient
import com.tencent.smtt.sdk.QbSdk
import com.zdf.activitylauncher.ActivityLauncher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONObject
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class MainTabActivity : SingleFragmentActivity(), MainTabView {
    private var presenter: MainTabPresenter? = null
    /**
     * Queue shared by popup and version dialogs; each enqueue is followed by refresh.
     */
    private var updateHelper: DialogQueue? = null
    /**
     * Holds only the latest cache-clear subscription from onStartConfig, which onDestroy disposes.
     */
    private var disposable: Disposable? = null
    /**
     * Time of the last back press that showed the exit toast. At 0 the first press always toasts,
     * because the current time minus 0 is far above 4000.
     */
    private var lastBackPressTime = 0L

    private var prefs: PreferencesUtil = MainSpManager.instance.prefs

    /**
     * One adapter is reused for the wake-up lookups in onCreate and onNewIntent, and both paths
     * feed handleInstallData.
     */
    private var wakeUpAdapter: AppWakeUpAdapter = object : AppWakeUpAdapter() {
        override fun onWakeUp(data: AppData) {
            handleInstallData(data)
        }
    }

    /**
     * Used only by reportFirstOpen on the first launch; it stores the install data and then
     * initialises event tracking with the install channel.
     */
    private val installAdapter = object : AppInstallAdapter() {
        override fun onInstall(data: AppData) {
            if (BuildInfoState.isDebug()) {
                ArenaToast.toast("channel:" + data.channel + "  data:" + data.data)
            }
            val channel = data.channel

            // get install data
            handleInstallData(data)

            // init event
            if (channel.isNullOrEmpty()) {
                // A null or empty install channel falls back to the build channel, so tracking is
                // initialised on either branch.
                EventTracker.instance.init(BuildInfoState.CHANNEL_NAME)
            } else {
                EventTracker.instance.init(channel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before getWakeUp and before the getInstall call reached through
        // reportFirstOpen, both later in this method.
        OpenInstall.init(this)
        // Created before the presenter loads data; onPopup and onAppVersion use it through ?. and
        // would silently drop dialogs if it were still null.
        updateHelper = DialogQueue(this)
        presenter = MainTabPresenter().also {
            it.attachView(this)
            it.loadInitialData()
        }

        handleIncomingIntent(intent)
        OpenInstall.getWakeUp(intent, wakeUpAdapter)

        reportFirstOpen()
        observeDownloadEvents()
        initVideoPlayer()
    }

    /**
     * Tears down MQTT, cancels HTTP calls tagged with this activity, releases the presenter and
     * disposes pending cache-clearing before the framework teardown.
     */
    override fun onDestroy() {
        MqttManager.instance.disconnect()
        HttpClient.getInstance().cancel(this)
        presenter?.onDestroy()
        DisposableHelper.disposeSafely(disposable)
        super.onDestroy()
    }

    /**
     * Always false, because allowsCommitState cannot be overridden in this final class.
     */
    override fun allowsCommit(): Boolean = allowsCommitState()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
        handleIncomingIntent(intent)
        // The default of -100 matches no branch, so intents without the extra switch no tab. Codes
        // 1, 2, 3, 4 and 6 map to home, poster, training, community and jc_material; 5 has no
        // branch.
        when (intent.getIntExtra("main_tab_action", -100)) {
            1 -> (mFragment as? MainTabFragment)?.jumpToPage("home")
            2 -> {
                // If the hosted fragment is not a MainTabFragment, neither the tab switch nor the
                // child-page event happens.
                val fragment = mFragment as? MainTabFragment ?: return
                val posterType = intent.getStringExtra("poster_type")
                val tabId = intent.getStringExtra("tab_id")
                fragment.jumpToPage("poster")
                // The child-page event is posted only after the tab switch and only with a poster
                // type; tabId may still be null.
                if (!posterType.isNullOrEmpty()) {
                    val routerData = PosterRouterData()
                    routerData.posterType = posterType
                    routerData.tabId = tabId
                    LiveEventBus.get<Any>("main_event_jump_poster_child_page").post(routerData)
                }
            }
            3 -> {
                val fragment = mFragment as? MainTabFragment ?: return
                // Cases 3 and 6 both read the "tab" extra but post it to different event channels.
                val trainId = intent.getStringExtra("tab")
                fragment.jumpToPage("training")
                if (!trainId.isNullOrEmpty()) {
                    LiveEventBus.get<Any>("main_event_jump_train_child_page").post(trainId)
                }
            }
            4 -> (mFragment as? MainTabFragment)?.jumpToPage("community")
            6 -> {
                val fragment = mFragment as? MainTabFragment ?: return
                val jcChildId = intent.getStringExtra("tab")
                fragment.jumpToPage("jc_material")
                if (!jcChildId.isNullOrEmpty()) {
                    LiveEventBus.get<Any>("main_event_jump_jc_child_page").post(jcChildId)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops everything saved, including fragment state, so a recreated
        // activity starts without restored state.
        outState.clear()
    }

    override fun onBackPressed() {
        val current = DateUtil.currentMillis()
        // Example: a press at 10000 ms after lastBackPressTime 0 toasts and stores 10000. A press
        // at 12500 ms (a 2500 ms gap) finishes the activity. A press at 15000 ms instead (a 5000
        // ms gap) would toast again.
        if (current - lastBackPressTime > 4_000) {
            lastBackPressTime = current
            ArenaToast.toast("再按一次退出应用")
        } else {
            finish()
        }
    }

    override fun onMqttConfig(config: MqttConfig) {
        MqttManager.instance.connect(config)
    }

    override fun onPopup(info: PopupResp?) {
        // Skipped while the activity is in an unsafe state. A null popup also skips refresh.
        if (isUnSafeState) return
        if (info != null) {
            HomePopDialog(this, info).also { updateHelper?.enqueue(it) }
            updateHelper?.refresh()
        }
    }

    override fun onAppVersion() {
        // The factory may return null; the queue is refreshed anyway.
        AppVersionDialogFactory.createDialog(this)?.also { updateHelper?.enqueue(it) }
        updateHelper?.refresh()
    }

    override fun onStartConfig(resp: StartConfigResp?) {
        if (resp != null) {
            // An unchanged h5_version skips all cache clearing. A null h5_version never equals the
            // stored string, so clearing runs and nothing is saved.
            if (prefs.getNormalType("h5_version", String::class.java, "") == resp.h5_version) return
            resp.h5_version?.let { prefs.saveParam("h5_version", it) }
            // The WebView cache is cleared on the calling thread. The Glide disk cache, Fresco
            // caches and files are cleared on the io scheduler, since Glide's disk clearing must
            // not run on the main thread.
            QbSdk.clearAllWebViewCache(this, false)
            // The single emitted item only triggers the map block once; its value is unused.
            disposable = Observable.just("")
                .map {
                    Glide.get(this).clearDiskCache()
                    ImagePipelineFactory.getInstance().getImagePipeline().clearCaches()
                    try {
                        // Failures from CacheCleaner are swallowed so the stream still completes
                        // normally.
                        CacheCleaner.clear(this)
                    } catch (ignored: Exception) {
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    override fun createFragment(): MainTabFragment = MainTabFragment()

    /**
     * Example: versionCode 250 gives "250.apk" at the root of the app's external files directory.
     * The download is Wi-Fi only with a hidden notification. A null resp does nothing, and enqueue
     * errors are only printed.
     */
    private fun downloadApk(resp: AppVersionInfo?) {
        if (resp != null) {
            val fileName = resp.versionCode.toString() + ".apk"
            try {
                val request = DownloadManager.Request(Uri.parse(resp.appUrl))
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
                // This call returns the same request, so completeUpdate is the configured request.
                val completeUpdate = request.setDestinationInExternalFilesDir(this, "", fileName)
                val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                manager.enqueue(completeUpdate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeDownloadEvents() {
        // Local flag shared by both observers. After any background-download event, later finish
        // events no longer auto-install for this activity's lifetime.
        var inBackground = false
        LiveEventBus.get("download_apk_background", Int::class.java)
            .observe(this, Observer { inBackground = true })
        LiveEventBus.get("download_apk_finish", String::class.java)
            .observe(this, Observer<String> { fileName ->
                if (!inBackground) installApk(fileName)
            })
    }

    private fun installApk(fileName: String) {
        val apkFile = File(FileUtil.LOCAL_PATH, fileName)
        val fileSign = getFileMD5(this, apkFile)
        val versionInfo = AppBaseInfoManager.instance.getAppVersion()?.newestInfo
        // A mismatched MD5 means the file is not installed. It is deleted and re-downloaded only
        // if it exists, and the method returns either way.
        if (fileSign != versionInfo?.fileSign) {
            try {
                if (apkFile.exists()) {
                    apkFile.delete()
                    downloadApk(versionInfo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // If permission is missing, ensureInstallPermission opens settings and calls installApk
        // again on approval, which repeats the MD5 check.
        if (ensureInstallPermission(fileName)) {
            // The internal-update flag is saved before the installer is launched.
            MainSpManager.instance.prefs.saveParam("key_app_internal_update", 1)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(268435456)
            val uri: Uri
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, BuildInfoState.FILE_PROVIDER_NAME, apkFile)
                intent.addFlags(1)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            } else {
                uri = Uri.fromFile(apkFile)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            }
            startActivity(intent)
        }
    }

    private fun handleInstallData(appData: AppData?) {
        if (appData == null) return
        val data = appData.data
        val channel = appData.channel
        // Null app data or empty data returns before anything is saved.
        if (data.isNullOrEmpty()) return
        try {
            if (BuildInfoState.isDebug()) {
                ArenaToast.toast("parse install data $data")
            }
            prefs.saveParam("key_bind_extend_channel", channel)
            prefs.saveParam("key_bind_extend_data", data)
            // getString throws if "yxPath" is absent. The catch below handles it after channel and
            // data are already saved.
            val uri = JSONObject(data).getString("yxPath")
            // Routing happens only when the activity is not in an unsafe state and the path is
            // non-empty.
            if (!isUnSafeState && !uri.isNullOrEmpty()) {
                SpecialUrlRouter.route(this, uri)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun ensureInstallPermission(fileName: String): Boolean {
        // Below API 26 no per-app install grant exists, so installation proceeds directly.
        if (Build.VERSION.SDK_INT < 26) return true
        if (packageManager.canRequestPackageInstalls()) return true
        val uri = Uri.parse("package:" + BuildInfoState.PKG_NAME)
        val settings = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
        ArenaToast.toast("请授权${BuildInfoState.APP_NAME}安装")
        // Returns false at once; the retry happens asynchronously in the result callback.
        ActivityLauncher.init(this).startActivityForResult(settings, object : ActivityLauncher.Callback {
            override fun onActivityResult(resultCode: Int, resultIntent: Intent?) {
                if (resultCode == RESULT_OK) {
                    installApk(fileName)
                } else {
                    ArenaToast.toast("您没有授权安装${BuildInfoState.APP_NAME}")
                }
            }
        })
        return false
    }

    /**
     * Four independent sources are checked in order, and each present value triggers its own
     * handler. The data URI and "JMessageExtra" both go to handleNotificationExtras.
     */
    private fun handleIncomingIntent(intent: Intent?) {
        if (intent == null) return
        val data = intent.data
        val uriStr = data?.toString()
        if (!uriStr.isNullOrEmpty()) {
            PushJumpManager.instance.handleNotificationExtras(uriStr, this)
        }

        val extras = intent.extras
        val message = extras?.getString("JMessageExtra")
        if (!message.isNullOrEmpty()) {
            PushJumpManager.instance.handleNotificationExtras(message, this)
        }

        val payload = intent.getStringExtra("notification")
        if (!payload.isNullOrEmpty()) {
            PushJumpManager.instance.handlePushPayload(payload, this)
        }

        val special = intent.getStringExtra("extMsg")
        if (!special.isNullOrEmpty()) {
            SpecialUrlRouter.route(this, special)
        }
    }

    /**
     * Sets the global player config with the Ijk factory and logging off; it runs on every
     * onCreate.
     */
    private fun initVideoPlayer() {
        val config = VideoViewConfig.newBuilder()
            .setLogEnabled(false)
            .setPlayerFactory(IjkPlayerFactory.create())
            .build()
        VideoViewManager.setConfig(config)
    }

    private fun reportFirstOpen() {
        // The flag is stored as the string "1" after the first run and defaults to "0".
        val firstOpen = MainSpManager.instance.prefs.getNormalType("is_first_open_app", String::class.java, "0")
        if (firstOpen == "1") {
            EventTracker.instance.init(BuildInfoState.CHANNEL_NAME)
            return
        }
        // The flag is saved before install data is requested, so later launches take the early
        // return and initialise tracking with the build channel.
        MainSpManager.instance.prefs.saveParam("is_first_open_app", "1")
        OpenInstall.getInstall(installAdapter)
    }

    protected fun allowsCommitState(): Boolean = false
}
