/*
 * Holds the app's start-up data (version update info, private config, VIP dialog model) in memory,
 * backed by one preferences file, along with the privacy-protocol choice, the update-reject time
 * and a list of opening dates. Setters write memory and disk together, and getters fall back to
 * the disk copy when the memory field is null. Version info arrives through
 * createVersionObservable, whose mapper StartAppVersionFetcher runs the request and calls
 * setAppVersion. setAppVersion also clears the stored update and reject time when the app or the
 * version data has changed.
 */
package com.nortania.modules.main.service.manager

import android.text.TextUtils
import com.nortania.common.time.DateUtil
import com.nortania.core.global.BuildInfoState
import com.nortania.core.sp.PreferencesUtil
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.model.StartAppVersionResp
import com.nortania.modules.main.service.model.StartConfigResp
import com.nortania.modules.train.marketing.model.VipDialogModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * app基础信息管理器，单例统一调度
 * <p>
 * 目前主要包含内容：<br/>
 * 1、接口拉取的私有配置 <br/>
 * 2、接口拉取的版本更新信息 <br/>
 * 3、用户隐私协议版本及是否点击同意 <br/>
 */
class AppBaseInfoManager private constructor() {

    /**
     * 当前app版本更新信息
     * 接口 + 硬盘缓存（如果版本号不对也会被清除掉）
     */
    private var appVersion: StartAppVersionResp? = null

    /**
     * 接口请求的私有配置
     * 接口 + 硬盘缓存
     */
    private var config: StartConfigResp? = null

    /**
     * VIP
     */
    private var vipDialog: VipDialogModel? = null

    /**
     * 请求是否正在进行中
     */
    private var loading = false

    /**
     * 本地存储
     */
    private val prefs = PreferencesUtil.newInstance("AppBaseInfoManager")

    /**
     * 用户隐私协议已同意值
     */
    private val VALUE_USER_PRIVICE_ENSURED = 2

    /**
     * 用户隐私协议未同意值
     */
    private val VALUE_USER_PRIVICE_NOT_ENSURED = 1

    /**
     * 自记录打开App次数日期
     */
    fun recordOpenDate() {
        // Dates are kept as one comma-separated string, and today is appended only if it differs
        // from the last entry; e.g. saved "d1,d2" on day d3 becomes "d1,d2,d3", and a second call
        // on d3 changes nothing.
        var current = DateUtil.formatDate(Calendar.getInstance())
        var save = MainSpManager.instance.prefs.getNormalType("reduce_open_count", String::class.java, "") as String
        if (!TextUtils.isEmpty(save)) {
            var sp = save
            if (sp.contains(",")) {
                val sss = sp.split(",")
                // Six saved dates split into more than five parts, so recording stops there and at
                // most six dates are ever kept.
                if (sss.size > 5) { //统计6天以上的打开情况
                    return
                }
                val last = sss[sss.size - 1]
                if (last.trim() == current) {
                    return
                }
            } else {
                if (sp == current) {
                    return
                }
            }
            sp += ",$current"
            save = sp
        } else {
            save = current
        }
        MainSpManager.instance.prefs.saveParam("reduce_open_count", save)
    }

    /**
     * 自记录打开App次数获取
     */
    fun getOpenCount(): Int {
        // Counts the opening days written by recordOpenDate: 0 when nothing is stored, 1 for a
        // single date, otherwise the number of comma-separated entries, which is at most six.
        var count = 0
        val saved = MainSpManager.instance.prefs.getNormalType("reduce_open_count", String::class.java, "") as String
        if (TextUtils.isEmpty(saved)) {
            return count
        }
        if (saved.contains(",")) {
            val sss = saved.split(",")
            count = sss.size
        } else {
            count = 1
        }
        return count
    }

    /**
     * fetch app版本更新信息（请求进行中时忽略）
     */
    private fun fetchAppVersion() {
        // The loading flag drops calls while a fetch runs; both the success and the error callback
        // reset it, so a later call can fetch again.
        if (loading) {
            return
        }
        loading = true
        createVersionObservable()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    loading = false
                }, {
                    loading = false
                })
    }

    /**
     * 创建拉取版本更新信息任务
     */
    fun createVersionObservable(): Observable<ValueHolder<StartAppVersionResp?>> {
        // The empty string only starts the chain; StartAppVersionFetcher ignores it, runs the
        // blocking request on the io scheduler and stores the result through setAppVersion before
        // emitting it.
        return Observable.just("").map(StartAppVersionFetcher).subscribeOn(Schedulers.io())
    }

    /**
     * 设置隐私协议[已同意]状态
     */
    fun markProtocolEnsured() {
        // The current app version is saved with the choice, so both mark methods record which
        // build the user answered in.
        prefs?.saveParam("key_user_tip_version", BuildInfoState.APP_VERSION)
        prefs?.saveParam("key_user_protocol_ensured", VALUE_USER_PRIVICE_ENSURED)
    }

    /**
     * 设置隐私协议[未同意]状态
     */
    fun markProtocolNotEnsured() {
        prefs?.saveParam("key_user_tip_version", BuildInfoState.APP_VERSION)
        prefs?.saveParam("key_user_protocol_ensured", VALUE_USER_PRIVICE_NOT_ENSURED)
    }

    /**
     * 隐私协议是否已同意
     *
     * @return true:同意 false:未同意
     */
    val isProtocolEnsured: Boolean
        get() {
            // The -1 default covers a missing key; only the stored value 2 counts as agreed, so
            // both "not agreed" (1) and "never asked" read false.
            val state = prefs?.getNormalType("key_user_protocol_ensured", Int::class.java, -1)
            return state != null && state == VALUE_USER_PRIVICE_ENSURED
        }

    /**
     * 设置app版本更新信息
     */
    @Synchronized
    fun setAppVersion(appVersion: StartAppVersionResp?) {
        //清理之前记录的处理数据
        val preAppVersionMagamer = prefs?.getObjectFromJson("key_app_update", StartAppVersionResp::class.java)
        val pbInfo = preAppVersionMagamer?.nowInfo
        val piInfo = preAppVersionMagamer?.newestInfo
        val nbInfo = appVersion?.nowInfo
        val niInfo = appVersion?.newestInfo
        // A nowInfo version code other than this build's, a null response, or a changed nowInfo or
        // newestInfo clears the stored update and its reject time, so isAppUpdateRejectExpired
        // reads true again.
        val sameClientVersion = nbInfo?.versionCode?.let { BuildInfoState.APP_VERSION == it } == true
        val diff1 = nbInfo != null && nbInfo != pbInfo
        val diff2 = niInfo != null && niInfo != piInfo
        if (!sameClientVersion || diff1 || diff2) {
            clearAppUpdate()
            clearAppUpdateReject()
        }
        // A null argument empties both memory and the disk copy, so getAppVersion then returns
        // null.
        this.appVersion = appVersion
        if (appVersion != null) {
            prefs?.saveObjectAsJson("key_app_update", appVersion!!)
        } else {
            prefs?.remove("key_app_update")
        }
    }

    /**
     * 设置service层模块私有配置
     */
    @Synchronized
    fun setConfig(config: StartConfigResp?) {
        // A null config clears only the memory field; the earlier disk copy stays, and getConfig
        // falls back to it.
        this.config = config
        if (config != null) {
            prefs?.saveObjectAsJson("key_app_config", config)
        }
    }

    /**
     * Works like setConfig for the VIP dialog model: null clears memory only, and the vip getter
     * then reads the saved copy.
     */
    @Synchronized
    fun setVipDialog(vipDialog: VipDialogModel?) {
        this.vipDialog = vipDialog
        if (vipDialog != null) {
            prefs?.saveObjectAsJson("key_app_vip", vipDialog)
        }
    }

    /**
     * 尝试获取app版本更新信息（内存缓存为空时读取硬盘缓存）
     */
    fun getAppVersion(): StartAppVersionResp? {
        // The disk copy is cached in the field here, so later calls skip the preferences read
        // until setAppVersion replaces it.
        if (appVersion == null) {
            appVersion = prefs?.getObjectFromJson("key_app_update", StartAppVersionResp::class.java)
        }
        return appVersion
    }

    /**
     * 尝试获取service层模块私有配置（内存缓存为空时读取硬盘缓存）
     */
    fun getConfig(): StartConfigResp? {
        // Unlike getAppVersion, the disk value is not kept in the field, so each call reads
        // preferences while config is null.
        var resp = config
        if (resp == null) {
            resp = prefs?.getObjectFromJson("key_app_config", StartConfigResp::class.java)
        }
        return resp
    }

    val vip: VipDialogModel?
        get() {
            var model = vipDialog
            if (model == null) {
                model = prefs?.getObjectFromJson("key_app_vip", VipDialogModel::class.java)
            }
            return model
        }

    /**
     * 清理app版本更新信息
     */
    private fun clearAppUpdate() {
        prefs?.remove("key_app_update")
    }

    /**
     * 保存app版本更新被拒绝的时间
     */
    fun saveAppUpdateRejectTime() {
        prefs?.saveParam("key_app_update_reject_time", Calendar.getInstance().timeInMillis)
    }

    /**
     * app版本更新被拒绝是否已过期（12小时，调试包1分钟）
     *
     * @return true:已过期、false:未过期
     */
    val isAppUpdateRejectExpired: Boolean
        get() {
            val nt = Calendar.getInstance().timeInMillis
            // Defaults to now when nothing is saved, so a missing reject time makes the equality
            // check report expired.
            val rt = prefs?.getNormalType("key_app_update_reject_time", Long::class.java, nt)
            if (rt == null || nt == rt) { //未曾被拒绝过
                return true
            }
            if (BuildInfoState.isDebug()) {
                // Debug builds expire after 60,000 ms.
                return nt - rt > 1 * 60 * 1000
            }
            // Release builds expire after 43,200,000 ms; a rejection 12 hours and 1 ms ago gives
            // true, and exactly 12 hours gives false.
            return nt - rt > 12 * 60 * 60 * 1000 //超过12小时
        }

    /**
     * 清理app版本更新被拒绝的记录
     */
    private fun clearAppUpdateReject() {
        prefs?.remove("key_app_update_reject_time")
    }

    /**
     * Lazy synchronized initialisation creates the single shared instance on first access from any
     * thread.
     */
    companion object {
        /**
         * 提供单例访问实例（延迟加载）
         */
        val instance: AppBaseInfoManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AppBaseInfoManager() }

        /**
         * 尝试获取{@link AppBaseInfoManager}单例的私有配置，空则请求刷新（内部执行状态判断）
         */
        private val configSafely: StartConfigResp?
            get() {
                val resp = instance.getConfig()
                if (resp == null) {
                    // With no config in memory or on disk, this starts fetchAppVersion (skipped if
                    // one is already loading) and still returns null for this call.
                    instance.fetchAppVersion()
                }
                return resp
            }

        /**
         * 从{@link AppBaseInfoManager}单例获取隐私协议地址，空则请求刷新（内部执行状态判断）
         */
        val privacyPolicyUrl: String?
            get() = configSafely?.jumpUrl?.privacyPolicyUrl

        /**
         * Like privacyPolicyUrl, reads its link from the config and may start a fetch when the
         * config is missing.
         */
        val registerProtocolUrl: String?
            get() = configSafely?.jumpUrl?.registerProtocolUrl
    }
}
