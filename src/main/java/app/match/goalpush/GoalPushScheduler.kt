/*
 * Drives GoalPushQueue on the main thread: scheduleEmit posts a delayed message only while either
 * queue has work, and each message tries the next item, then the next task.
 */
package app.match.goalpush

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.Fragment

class GoalPushScheduler(fragment: Fragment?) : GoalPushQueue(fragment) {
    private val ITEM_WHAT: Int = 100

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == ITEM_WHAT) {
                this@GoalPushScheduler.showNextItem()
                this@GoalPushScheduler.showNextTask()
            }
        }
    }

    override fun scheduleEmit(delayMs: Long) {
        if (hasPendingItems() || hasPendingTasks()) {
            // Earlier pending messages are not removed, so repeated calls queue extra show passes.
            handler.sendEmptyMessageDelayed(ITEM_WHAT, delayMs)
        }
    }
}
