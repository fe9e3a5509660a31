/*
 * Builds the push-permission and booking-success dialogs, and keeps one stored due time that
 * throttles the permission reminder. Each public function forwards to a private builder, and every
 * builder first saves a due time seven days ahead, so just creating a dialog defers the next
 * reminder. The settings buttons save the time again using the checkbox state, which moves it
 * thirty days ahead when ticked. They then dismiss the dialog and open the system settings through
 * PushStateManager. shouldRemind compares the current time with that stored value.
 */
package com.nortania.modules.main.service.notification

import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.view.dialog.common.CommonDialog
import com.nortania.modules.home.dialog.HomePushDialog
import com.nortania.modules.home.dialog.LivePushDialog
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.PushStateManager

import com.nortania.sk.R
import java.util.Calendar

fun createNotificationDialog(activity: BaseActivity): CommonDialog {
    return buildNotificationDialog(activity)
}

fun createLiveDialog(activity: BaseActivity): LivePushDialog {
    return buildLiveDialog(activity)
}

fun createLiveSuccessDialog(activity: BaseActivity, content: String): LivePushDialog {
    return buildLiveSuccessDialog(activity, content)
}

fun createHomeDialog(activity: BaseActivity): HomePushDialog {
    return buildHomeDialog(activity)
}

fun createHomeSuccessDialog(activity: BaseActivity, content: String): HomePushDialog {
    return buildHomeSuccessDialog(activity, content)
}

fun postponeReminder(check: Boolean) {
    saveReminderTime(check)
}

fun shouldRemind(): Boolean {
    return isReminderDue()
}

private fun buildNotificationDialog(activity: BaseActivity): CommonDialog {
    saveReminderTime(false)
    return CommonDialog.Builder()
        .addContentTitle("允许【赛事百科】给您发送通知")
        .addContent("重要消息第一时间接收到推送通知！")
        .addCheckContent("不再提醒")
        .addTitleIcon(R.mipmap.dialog_notification_icon)
        .addLeftBtn("暂时不要", { check, dialog ->
            if (activity.isUnSafeState()) {
                // In an unsafe activity state the tap is ignored, so the dialog stays open and the
                // due time is unchanged.
                return@addLeftBtn
            }
            postponeReminder(check)
            dialog.dismiss()
        })
        .addRightBtn("立即开启", { check, dialog ->
            if (activity.isUnSafeState()) {
                return@addRightBtn
            }
            postponeReminder(check)
            dialog.dismiss()
            // Settings opens only after the due time is saved and the dialog dismissed, so the
            // reminder stays deferred whatever happens there.
            PushStateManager.openSettings(activity)
        })
        .build(activity)
}

private fun buildLiveDialog(activity: BaseActivity): LivePushDialog {
    saveReminderTime(false)
    val builder = LivePushDialog.LivePushBuilder()
    builder.setTitle("推送提醒")
    builder.setContent("为确保您能第一时间接收到推送通知请在“设置”里开启接收通知")
    builder.setRightButton("去设置", { check, dialog ->
        if (activity.isUnSafeState()) {
            return@setRightButton
        }
        postponeReminder(check)
        dialog.dismiss()
        PushStateManager.openSettings(activity)
    })
    return builder.create(activity)
}

private fun buildLiveSuccessDialog(activity: BaseActivity, content: String): LivePushDialog {
    saveReminderTime(false)
    val builder = LivePushDialog.LivePushBuilder()
    builder.setTitle("预约成功")
    builder.setContent(content)
    // The confirm button ignores the checkbox and leaves the due time as saved at creation, seven
    // days ahead.
    builder.setRightButton("确定", { _, dialog ->
        if (activity.isUnSafeState()) {
            return@setRightButton
        }
        dialog.dismiss()
    })
    return builder.create(activity)
}

private fun buildHomeDialog(activity: BaseActivity): HomePushDialog {
    saveReminderTime(false)
    val builder = HomePushDialog.HomePushBuilder()
    builder.setTitle("推送提醒")
    builder.setContent("为确保您能第一时间接收到推送通知请在“设置”里开启接收通知")
    builder.setRightButton("去设置", { check, dialog ->
        if (activity.isUnSafeState()) {
            return@setRightButton
        }
        postponeReminder(check)
        dialog.dismiss()
        PushStateManager.openSettings(activity)
    })
    return builder.create(activity)
}

private fun buildHomeSuccessDialog(activity: BaseActivity, content: String): HomePushDialog {
    saveReminderTime(false)
    val builder = HomePushDialog.HomePushBuilder()
    builder.setTitle("预约成功！")
    builder.setContent(content)
    builder.setRightButton("确定", { _, dialog ->
        if (activity.isUnSafeState()) {
            return@setRightButton
        }
        dialog.dismiss()
    })
    return builder.create(activity)
}

private fun saveReminderTime(check: Boolean) {
    val c = Calendar.getInstance()
    // Adds 30 days (2,592,000,000 ms) when check is true, otherwise 7 days (604,800,000 ms); the
    // factors are Longs because the 30-day product exceeds Int's maximum of 2,147,483,647.
    c.timeInMillis += (if (check) {
        30.toLong() * 24.toLong() * 60.toLong() * 60.toLong() * 1000.toLong()
    } else {
        7.toLong() * 24.toLong() * 60.toLong() * 60.toLong() * 1000.toLong()
    })

    // The stored value is the future time at which the reminder becomes due, not the time it was
    // last shown.
    MainSpManager.instance.prefs.saveParam("notification_last_time", c.timeInMillis)
}

private fun isReminderDue(): Boolean {
    val c = Calendar.getInstance()

    // With nothing stored, the default is the current time, so the comparison is equal and the
    // first check reports due; after that it stays false until the saved time passes.
    return c.timeInMillis >= MainSpManager.instance.prefs.getNormalType("notification_last_time", Long::class.javaPrimitiveType, c.timeInMillis)
}
