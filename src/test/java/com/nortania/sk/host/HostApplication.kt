package com.nortania.sk.host

import android.content.pm.ProviderInfo
import com.blankj.utilcode.util.UtilsFileProvider
import com.nortania.sk.launcher.application.MainApplication

/**
 * MainApplication as Android starts it: the manifest's content provider (utilcode's, which sets up its Utils on the
 * main thread) is created before Application.onCreate. Robolectric creates providers only on first use.
 */
class HostApplication : MainApplication() {
    override fun onCreate() {
        UtilsFileProvider().attachInfo(this, ProviderInfo().apply {
            authority = "${this@HostApplication.packageName}.utilcode.fileprovider"
            grantUriPermissions = true
        })
        super.onCreate()
    }
}
