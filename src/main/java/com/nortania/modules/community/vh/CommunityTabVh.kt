/*
 * Binds one tab of the community square. It shows tabName and styles the tab as selected, with a
 * visible indicator and bold text, when its tab key equals the presenter's selectedTabName. A
 * throttled click reports the tab through onTabSelected and then logs an event chosen by the
 * displayed name.
 */
package com.nortania.modules.community.vh

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import app.analytics.EventTracker

class CommunityTabVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<CommunityTabPresenter>(context, parent, R.layout.item_community_tab) {

    override fun onBind(data: CommunityTabPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.community_tab_text).text = data?.itemData?.tabName
        // Selection compares the tab field, not tabName. When both sides are null, as with a null
        // presenter, the row is styled as selected.
        if (data?.selectedTabName == data?.itemData?.tab) {
            containerView.findViewById<TextView>(R.id.community_tab_indicator).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.community_tab_text).typeface = Typeface.DEFAULT_BOLD
        } else {
            containerView.findViewById<TextView>(R.id.community_tab_indicator).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.community_tab_text).typeface = Typeface.DEFAULT
        }

        // The click does not restyle this row; the highlight moves only when onBind runs again
        // with a new selectedTabName.
        itemView.setIntervalClickListener {
            data?.onTabSelected?.invoke(data.itemData)
            // Tracking keys off the display name, so only these three names log an event and other
            // tabs just invoke the callback.
            when (data?.itemData?.tabName) {
                "最新" -> EventTracker.instance.trackEventByName("community_shopkeeper_square_new_click", mapOf())
                "精选" -> EventTracker.instance.trackEventByName("community_shopkeeper_square_selected_click", mapOf())
                "关注" -> EventTracker.instance.trackEventByName("community_shopkeeper_square_follow_click", mapOf())
            }
        }
    }
}
