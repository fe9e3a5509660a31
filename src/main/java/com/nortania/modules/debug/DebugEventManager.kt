/*
 * Holds recent debug events in one shared, lock-guarded list: addEvent appends under a size cap
 * and getEvents returns copies.
 */
package com.nortania.modules.debug

class DebugEventManager private constructor() {
    companion object {
        val instance: DebugEventManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DebugEventManager()
        }
    }

    private val eventList: ArrayList<DebugEventModel> = ArrayList(200)

    fun addEvent(eventModel: DebugEventModel) {
        synchronized("debug_event_list") {
            // Past 150 entries, drop the oldest 100
            if (eventList.size > 150) {
                // At 151 entries this keeps indices 100 to 150, the newest 51, so the add leaves
                // 52; the size never goes above 151.
                val subList = ArrayList(eventList.subList(100, eventList.size))
                eventList.clear()
                eventList.addAll(subList)
            }
            eventList.add(eventModel)
        }
    }

    fun getEvents(needReverse: Boolean = true): ArrayList<DebugEventModel> {
        synchronized("debug_event_list") {
            // Returns a copy, reversed by default so the newest event comes first, since new
            // events are appended at the end.
            val list = ArrayList<DebugEventModel>(eventList.size)
            list.addAll(eventList)
            if (needReverse) {
                list.reverse()
            }
            return list
        }
    }
}
