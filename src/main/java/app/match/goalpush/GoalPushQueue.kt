/*
 * Keeps two FIFO queues, one of view items and one of soccer tasks, and shows their heads on the
 * host screen one at a time. enqueueTask only stores a task; a caller starts display with
 * showNextTask. Each shown task or finished item then calls scheduleEmit, which a subclass
 * overrides to run the next show later. If the host activity is missing or ending, or another
 * check fails, a show call clears its whole queue instead of waiting.
 */
package app.match.goalpush

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.global.DeviceInfoState
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushTask
import com.nortania.modules.match.business.soccer.view.GoalPushShow
import com.nortania.modules.platform.push.manager.PushSettingManager
import java.util.LinkedList
import java.util.Queue

open class GoalPushQueue(private var fragment: Fragment?) : GoalPushItemListener {
    private val pendingItems: Queue<GoalPushItem> = LinkedList()
    private val pendingTasks: Queue<SoccerGoalPushTask> = LinkedList()
    /**
     * When null, both show methods fall back to the fragment's host activity.
     */
    private var activity: Activity? = null

    private fun isActivityGone(activity: Activity): Boolean =
        activity.isFinishing || activity.isDestroyed

    // Subclasses post the next emit; the base queue has no way to do it.
    protected open fun scheduleEmit(delayMs: Long = 1500L) {
        throw NullPointerException()
    }

    @Synchronized
    override fun onItemFinished(item: GoalPushItem) {
        // Only the head is removed and dismissed; a report from any other item changes nothing,
        // yet the next emit is still scheduled.
        if (pendingItems.peek() == item) {
            pendingItems.remove(item)
            item.dismiss2()
        }
        scheduleEmit()
    }

    @Synchronized
    fun enqueueTask(task: SoccerGoalPushTask) {
        pendingTasks.offer(task)
    }

    @Synchronized
    fun showNextTask() {
        val isScreenOff = DeviceInfoState.isScreenOff()
        // Visibility is queried here but does not gate tasks.
        val attachedActivity = activity
        if (attachedActivity != null) {
            (attachedActivity as? BaseActivity)?.isOnStop
        } else {
            (fragment as? BaseFragment)?.unVisible()
        }
        val currentActivity = activity ?: fragment?.getActivity()
        // Any failed check drops every queued task, so tasks queued while the screen is off are
        // lost.
        if (currentActivity == null || isActivityGone(currentActivity) || isScreenOff) {
            pendingTasks.clear()
            return
        }
        if (!GlobalActivityMonitorDelegate.getInstance().hasActiveActivity()) {
            pendingTasks.clear()
            return
        }
        // One task per call, removed at once; with GoalPushScheduler and tasks A and B queued, A
        // shows now and B about 4500 ms later.
        if (!pendingTasks.isEmpty()) {
            pendingTasks.peek()?.let {
                GoalPushShow(it)
                pendingTasks.remove(it)
                scheduleEmit(4500)
            }
        }
    }

    @Synchronized
    protected fun showNextItem() {
        val isScreenOff = DeviceInfoState.isScreenOff()
        val attachedActivity = activity
        // True for a stopped activity or one that is not a BaseActivity; with no activity, a
        // fragment that is not a BaseFragment counts as background.
        val isOnBackground = if (attachedActivity != null) {
            (attachedActivity as? BaseActivity)?.isOnStop ?: true
        } else {
            val attachedFragment = fragment
            if (attachedFragment == null) {
                false
            } else {
                (attachedFragment as? BaseFragment)?.unVisible() ?: true
            }
        }
        val isOldGoalPush = !PushSettingManager.instance.isGoalPushNew()
        val currentActivity = activity ?: fragment?.getActivity()
        if (currentActivity == null || isActivityGone(currentActivity) || isScreenOff || isOnBackground || isOldGoalPush) {
            pendingItems.clear()
            return
        }
        if (!pendingItems.isEmpty()) {
            pendingItems.peek()?.let {
                // The head item stays queued while attached; it leaves the queue only when it
                // reports back through onItemFinished.
                val parentView = currentActivity.findViewById<View>(android.R.id.content)
                it.attachTo(parentView)
            }
        }
    }

    fun hasPendingTasks(): Boolean = !pendingTasks.isEmpty()

    fun hasPendingItems(): Boolean = !pendingItems.isEmpty()
}
