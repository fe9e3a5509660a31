/*
 * Callback through which a finished item tells GoalPushQueue to dequeue it and advance.
 */
package app.match.goalpush

interface GoalPushItemListener {
    fun onItemFinished(item: GoalPushItem)
}
