/*
 * Each public method funnels into the three-argument trackEvent, so the debug list and the log are
 * written in one place, and the one-name variants pass the name as both id and name. The channel
 * is read on each call, so events tracked before init carry no channel.
 */
package app.analytics

import android.util.Log
import com.nortania.modules.debug.DebugEventManager
import com.nortania.modules.debug.DebugEventModel

/**
 * Analytics facade. Every event is recorded in [DebugEventManager] (listed by the debug screen)
 * and written to the log; once [init] has given the channel, each event carries it as "channel".
 */
class EventTracker private constructor() {
    companion object {
        val instance: EventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EventTracker()
        }
    }

    /**
     * Volatile, so a channel set by init on one thread is seen by events tracked on another.
     */
    @Volatile
    private var channel: String? = null

    fun init(channel: String?) {
        this.channel = channel
    }

    fun trackEventByName(name: String, params: Map<String, Any?>?) = trackEvent(name, name, params)

    fun onEvent(name: String, params: Map<String, Any?>?) = trackEvent(name, name, params)

    fun track(name: String, params: Map<String, Any?>?) = trackEvent(name, name, params)

    fun trackEvent(name: String, params: Map<String, Any?>?) = trackEvent(name, name, params)

    fun trackEventWithDuration(pageName: String, pageId: String, duration: Long, params: Map<String, Any?>?) {
        // The duration is added to the params and replaces any "duration" already there; with null
        // params and 1500 the event carries only duration "1500".
        trackEvent(pageName, pageId, (params ?: emptyMap<String, Any?>()) + ("duration" to duration))
    }

    fun trackEvent(eventId: String, eventName: String, params: Map<String, Any?>?) {
        val values = HashMap<String, String>()
        params?.forEach { (key, value) -> values[key] = value?.toString() ?: "" }
        // Written after the params, so the channel replaces a "channel" param of the caller.
        channel?.let { values["channel"] = it }
        DebugEventManager.instance.addEvent(DebugEventModel(eventId, eventName, System.currentTimeMillis(), values))
        Log.d("EventTracker", "$eventId $eventName $values")
    }
}
