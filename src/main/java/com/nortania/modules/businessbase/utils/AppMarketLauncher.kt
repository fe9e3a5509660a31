package com.nortania.modules.businessbase.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.float_.toast.ArenaToast

/**
 * Opens the app's page in an installed app market, for rating it.
 */
object AppMarketLauncher {
    @JvmStatic
    fun openAppMarket(packageName: String) {
        // Returns silently when no global context is available.
        val context = ApplicationUtil.getGlobalContext() ?: return
        // NEW_TASK is required because the activity is started from a non-activity context.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ArenaToast.toast("未找到应用市场")
        }
    }
}
