/*
 * Reports whether the app may post notifications and opens the system screen for changing that,
 * starting the screen from the given Activity.
 */
package com.nortania.modules.main.service.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the system lets the app show notifications, and the way to its notification settings.
 */
object PushStateManager {

    fun isShowing(activity: Activity): Boolean {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled()
    }

    fun openSettings(activity: Activity) {
        // From API 26 the per-app notification page is opened by package name; older versions fall
        // back to the app details page.
        val intent = if (Build.VERSION.SDK_INT >= 26) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        }
        activity.startActivity(intent)
    }
}
