/*
 * Shows GoalPushItems one at a time, in enqueue order, on the activity's content view. enqueue
 * registers the queue as each item's finish listener but shows nothing; refresh or a finished item
 * attaches the current head. When the head finishes it is removed and given dismiss2, and then the
 * next head is attached.
 */
package com.nortania.modules.main.service.update

import android.app.Activity
import android.view.View

import app.match.goalpush.GoalPushItem
import app.match.goalpush.GoalPushItemListener

import java.util.LinkedList
import java.util.Queue

class DialogQueue(private val activity: Activity) : GoalPushItemListener {
    // 单线程针对队列操作
    private val queue: Queue<GoalPushItem> = LinkedList()

    @Synchronized
    private fun showHead() {
        if (!queue.isEmpty()) {
            // Peeks without removing, so the head stays queued until it reports finish; calling
            // refresh twice attaches the same head twice.
            val item = queue.peek()
            item?.let {
                val rootView = activity.findViewById<View>(android.R.id.content)
                it.attachTo(rootView)
            }
        }
    }

    @Synchronized
    override fun onItemFinished(item: GoalPushItem) {
        // A finish from an item that is not the head leaves the queue unchanged but still re-shows
        // the head.
        if (queue.peek() == item) {
            queue.remove(item)
            item.dismiss2()
        }
        showHead()
    }

    @Synchronized
    fun enqueue(node: GoalPushItem) {
        node.setFinishListener(this)
        queue.offer(node)
    }

    @Synchronized
    fun refresh() {
        showHead()
    }
}
