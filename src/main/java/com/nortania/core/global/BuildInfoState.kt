/*
 * Holds build facts in public static fields that Kotlin and Java read directly. init overwrites
 * all of them except APP_TYPE, which stays "android", and the debug flag can be read only through
 * isDebug and isRelease.
 */
package com.nortania.core.global

/**
 * Build facts, set once at start by [init].
 */
object BuildInfoState {
    /**
     * Until init runs, the build reads as release. DomainState picks its host from isDebug when it
     * is first loaded, so init must run before that happens.
     */
    private var debug = false

    @JvmField
    var VERSION_NAME: String = ""

    @JvmField
    var APP_VERSION: Int = 0

    @JvmField
    var PKG_NAME: String = ""

    @JvmField
    var FILE_PROVIDER_NAME: String = ""

    @JvmField
    var APP_NAME: String = ""

    @JvmField
    var CHANNEL_NAME: String = ""

    @JvmField
    var BUILD_TIME: String = ""

    @JvmField
    var APP_TYPE: String = "android"

    /**
     * [buildCode] (the dated build number) is not kept; nothing reads it.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun init(
        isDebug: Boolean, versionName: String, appVersion: Int, buildCode: Int, pkgName: String,
        fileProviderName: String, appName: String, channelName: String, buildTime: String
    ) {
        debug = isDebug
        VERSION_NAME = versionName
        APP_VERSION = appVersion
        PKG_NAME = pkgName
        FILE_PROVIDER_NAME = fileProviderName
        APP_NAME = appName
        CHANNEL_NAME = channelName
        BUILD_TIME = buildTime
    }

    @JvmStatic
    fun isDebug(): Boolean = debug

    @JvmStatic
    fun isRelease(): Boolean = !debug
}
