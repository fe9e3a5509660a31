/*
 * Binds a section header row: sets the title, turns the arrow to 0 degrees when expanded or -90
 * when collapsed, and hands clicks to the presenter's listener.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.textevent

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class ItemDetailLiveEventTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<ItemDetailLiveEventTitlePresenter>(context, parent, R.layout.item_detail_live_event_title) {

    override fun onBind(data: ItemDetailLiveEventTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.liveEventTitle).text = data?.title

        // The arrow is set only here, so after expanded changes the row must be bound again before
        // the arrow turns.
        containerView.findViewById<ImageView>(R.id.liveEventCollapse).rotation =
            if (data?.expanded == true) 0f else -90f

        // The listener is set again on every bind so a reused row reports its current presenter;
        // with null data a click does nothing.
        itemView.setOnClickListener {
            data?.listener?.onTitleClick(data)
        }
    }

}
