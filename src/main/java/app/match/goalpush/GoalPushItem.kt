/*
 * Contract for a goal push shown on a view, dismissed, and reporting completion.
 */
package app.match.goalpush

import android.view.View

interface GoalPushItem {
    fun attachTo(view: View)

    fun dismiss2()

    fun setFinishListener(listener: GoalPushItemListener)
}
