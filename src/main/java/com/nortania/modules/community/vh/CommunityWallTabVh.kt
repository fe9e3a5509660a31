/*
 * Binds one tab of the community wall. The tab is highlighted with dark text, bold type and a
 * visible indicator when its own tabName equals the presenter's tabName; otherwise it uses the
 * c_666666 colour, normal type and no indicator. Layout and colours come from the core R, and view
 * ids come from the imported sk R.id.
 */
package com.nortania.modules.community.vh

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R.id

/**
 *  tab的item
 */
class CommunityWallTabVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<CommunityWallTabPresenter>(context, parent, R.layout.item_community_wall_tab) {

    override fun onBind(data: CommunityWallTabPresenter?, position: Int) {
        val title = containerView.findViewById<TextView>(id.wallTabTitle)
        title.text = data?.tab?.tabName

        // Matching is by display name, so two tabs that share a name would both look selected. A
        // null presenter makes both sides null and also styles the row as selected.
        if (data?.tab?.tabName == data?.tabName) {
            containerView.findViewById<TextView>(id.wallTabTitle).setTextColor(ColorUtils.getColorInt(R.color.c_text_dark))
            containerView.findViewById<TextView>(id.wallTabTitle).typeface = Typeface.DEFAULT_BOLD
            containerView.findViewById<View>(id.wallTabIndicator).visibility = View.VISIBLE

        } else {
            containerView.findViewById<TextView>(id.wallTabTitle).setTextColor(ColorUtils.getColorInt(R.color.c_666666))
            containerView.findViewById<TextView>(id.wallTabTitle).typeface = Typeface.DEFAULT
            containerView.findViewById<View>(id.wallTabIndicator).visibility = View.GONE

        }

        // The click passes the tab's name and list on and does not restyle the row; the highlight
        // changes only after a rebind with a new presenter tabName.
        itemView.setIntervalClickListener {
            data?.usersCallback?.invoke(data.tab.tabName, data.tab.list)
        }
    }
}
