/*
 * Reacts to JPush receiver callbacks, but only the user opening a notification leads to any work;
 * the other overrides just defer to the base receiver. On open, the notification's extras are
 * forwarded as the "notification" intent extra. They go to MainTabActivity when the app is
 * running, or to the package's launch intent otherwise.
 */
package com.nortania.modules.platform.push.jpush

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.nortania.core.global.AppUtils
import com.nortania.modules.main.business.maintab.MainTabActivity

class JPushReceiver : JPushMessageReceiver() {

    private fun handleNotification(context: Context, msg: NotificationMessage?) {
        val extras = msg?.notificationExtras
        // Nothing is launched when the message or its extras are null or empty.
        if (extras.isNullOrEmpty()) return
        if (AppUtils.isAppRunning()) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an activity.
            val intent =
                Intent(context, MainTabActivity::class.java).apply { setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            intent.putExtra("notification", msg?.notificationExtras)
            context.startActivity(intent)
        } else {
            // When the app is not running, the package's launcher entry is started with
            // RESET_TASK_IF_NEEDED added, as a launcher start would be.
            val intent = context.packageManager
                .getLaunchIntentForPackage(context.applicationContext.packageName)
                ?.apply { setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) }
            intent?.putExtra("notification", msg?.notificationExtras)
            context.startActivity(intent)
        }
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
    }

    override fun onNotifyMessageDismiss(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageDismiss(context, notificationMessage)
    }

    override fun onNotifyMessageOpened(context: Context, msg: NotificationMessage?) {
        handleNotification(context, msg)
    }

    override fun onRegister(context: Context?, pushId: String?) {
        super.onRegister(context, pushId)
    }
}
