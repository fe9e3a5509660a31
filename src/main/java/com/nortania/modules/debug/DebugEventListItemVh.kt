/*
 * Row view holder for the debug event list: each bind fills in the id, name and formatted time
 * from a DebugEventModel and attaches a click listener that opens that event's detail screen.
 */
package com.nortania.modules.debug

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import java.text.SimpleDateFormat

class DebugEventListItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<DebugEventModel>(context, parent, R.layout.item_debug_event) {

    private val mFormater = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    override fun onBind(data: DebugEventModel?, position: Int) {
        containerView.findViewById<TextView>(R.id.eventId).apply {
            text = data?.eventId
        }
        containerView.findViewById<TextView>(R.id.eventName).apply {
            text = data?.eventName
        }

        containerView.findViewById<TextView>(R.id.eventTime).apply {
            // eventTime is formatted as epoch milliseconds; a null model clears the text instead.
            if (data == null)text = null else text = mFormater.format(data?.eventTime)
        }

        itemView.setOnClickListener(ItemClickListener(data))
    }
}
