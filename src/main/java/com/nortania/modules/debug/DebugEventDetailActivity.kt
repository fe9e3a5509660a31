/*
 * Shows one recorded debug event as text: the DebugEventModel read from the "event" extra becomes
 * its id, its name, a dashed separator and one "key : value" line per map entry.
 */
package com.nortania.modules.debug

import android.os.Bundle
import android.widget.TextView
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.sk.R
import java.util.TreeSet

class DebugEventDetailActivity : BusinessBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_event_detail)
        intent.getSerializableExtra("event")?.let {
            // An extra of any other type is ignored, and the layout's text view is left as it was.
            if (it is DebugEventModel) {
                val sb = StringBuilder()
                sb.append(it.eventId).append("\n")
                    .append(it.eventName).append("\n")
                    .append("--------").append("\n")
                it.valueMap.let { map ->
                    val keys = map.keys
                    // A TreeSet sorts the keys in ascending string order, so entries always print
                    // in the same order whatever order the map holds them in.
                    val sortedKeys = TreeSet<String>().apply { addAll(keys) }
                    for (key in sortedKeys) {
                        sb.append(key).append(" : ").append(map[key]).append("\n")
                    }
                }
                findViewById<TextView>(R.id.eventDetailTv).apply {
                    text = sb.toString()
                }
            }
        }
    }
}
