/*
 * Binds a MessageGroupItem's model into a message row and forwards taps on the row to the item's
 * listener.
 */
package com.nortania.modules.mine.business.message.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

/**
 * One group row: icon, name, latest message, time and the unread badge (hidden at 0).
 */
class MessageGroupItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<MessageGroupItem>(context, parent, R.layout.item_message_group) {

    override fun onBind(data: MessageGroupItem?, position: Int) {
        // Without item data nothing is rebound, so a recycled row keeps its earlier content and
        // click handler.
        val model = data?.itemData ?: return
        containerView.findViewById<WebImageView>(R.id.messageGroupIcon).setImageURI(model.icon)
        containerView.findViewById<TextView>(R.id.messageGroupName).text = model.name
        containerView.findViewById<TextView>(R.id.messageGroupContent).text = model.content
        containerView.findViewById<TextView>(R.id.messageGroupTime).text = model.time
        val unread = model.unread_num ?: 0
        containerView.findViewById<TextView>(R.id.messageGroupUnread).apply {
            visibility = if (unread > 0) View.VISIBLE else View.GONE
            // Counts are capped in display: 7 shows "7", 150 shows "99+"; a null count is treated
            // as 0 and hides the badge.
            text = if (unread > 99) "99+" else unread.toString()
        }
        // Set on every bind, replacing the previous handler, so a reused row reports its current
        // group.
        itemView.setIntervalClickListener {
            data.clickListener.onGroupClick(model)
        }
    }
}
