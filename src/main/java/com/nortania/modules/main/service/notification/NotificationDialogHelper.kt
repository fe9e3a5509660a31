package com.nortania.modules.main.service.notification

import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.view.dialog.common.CommonDialog
import com.nortania.modules.home.dialog.HomePushDialog
import com.nortania.modules.home.dialog.LivePushDialog
import com.nortania.modules.main.service.manager.PushStateManager

/**
 * Gates the notification dialogs on activity and push state, returning the dialog built in
 * NotificationCheckHelper, or null when a condition fails. Only the general permission dialog also
 * waits for shouldRemind.
 */
object NotificationDialogHelper {

    /**
     * Returns null when the activity is stopped, notifications are already allowed, or the reminder
     * is not yet due.
     */
    fun showNotificationDialog(activity: BaseActivity): CommonDialog? {
        if (!activity.isOnStop
                && !PushStateManager.isShowing(activity)
                && shouldRemind()) {
            return createNotificationDialog(activity)
        }
        return null
    }

    /**
     * Unlike the general dialog, this ignores the due time, so it is built whenever the activity
     * is not stopped and PushStateManager.isShowing is false; building it still moves the due time
     * a week ahead.
     */
    fun showLiveDialog(activity: BaseActivity): LivePushDialog? {
        if (!activity.isOnStop
                && !PushStateManager.isShowing(activity)) {
            return createLiveDialog(activity)
        }
        return null
    }

    /**
     * Success dialogs skip the push-state check and depend only on the activity not being stopped.
     */
    fun showLiveSuccessDialog(activity: BaseActivity, content: String): LivePushDialog? {
        if (!activity.isOnStop) {
            return createLiveSuccessDialog(activity, content)
        }
        return null
    }

    fun showHomeDialog(activity: BaseActivity): HomePushDialog? {
        if (!activity.isOnStop
                && !PushStateManager.isShowing(activity)) {
            return createHomeDialog(activity)
        }
        return null
    }

    fun showHomeSuccessDialog(activity: BaseActivity, content: String): HomePushDialog? {
        if (!activity.isOnStop) {
            return createHomeSuccessDialog(activity, content)
        }
        return null
    }
}
