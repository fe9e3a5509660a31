/*
 * Binds one live-event row of a match detail list. The presenter's item data supplies an event
 * type id, goal type, display time, text and background color, and onBind turns them into an icon,
 * a time, a tag's visibility, a title and a row color. genTypeIcon is the only lookup, and it
 * picks the icon resource from the type id. Every view is set on each bind, including the empty
 * cases, so nothing from an earlier bind of the same view carries over.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class ItemDetailLiveEventVh(val context: Context, parent: ViewGroup) :
    BaseVh<ItemDetailLiveEventPresenter>(context, parent, R.layout.match_item_detail_live_event_vh) {
    // Maps an event type id (and, for type 9, the goal type) to its icon resource.
    private fun genTypeIcon(typeId: Int?, goalType: String?): Int? {
        if (typeId == null) return null
        return when (typeId) {
            in 1..7 -> R.mipmap.match_icon_event_41
            8 -> R.mipmap.match_icon_event_goal
            // Only type 9 reads goalType. For example, 9 with "2" gives the penalty goal icon and
            // 9 with "4" the own-goal icon. 9 with null or an unlisted value gives the plain goal
            // icon, which type 8 also uses.
            9 -> {
                when (goalType) {
                    "1", "3" -> R.mipmap.match_icon_event_goal
                    "2" -> R.mipmap.match_icon_event_goal_pen
                    "4", "5" -> R.mipmap.match_icon_event_goal_own
                    else -> R.mipmap.match_icon_event_goal
                }
            }
            18 -> R.mipmap.match_icon_event_18
            21 -> R.mipmap.match_icon_event_21
            22 -> R.mipmap.match_icon_event_22
            23 -> R.mipmap.match_icon_event_23
            24 -> R.mipmap.match_icon_event_default
            26 -> R.mipmap.match_icon_event_default
            27 -> R.mipmap.match_icon_event_default
            28 -> R.mipmap.match_icon_event_default
            29 -> R.mipmap.match_icon_event_default
            30 -> R.mipmap.match_icon_event_30
            in 31..35 -> R.mipmap.match_icon_event_default
            41 -> R.mipmap.match_icon_event_41
            50 -> R.mipmap.match_icon_event_41
            83 -> R.mipmap.match_icon_event_default
            85 -> R.mipmap.match_icon_event_default
            86 -> R.mipmap.match_icon_event_default
            94 -> R.mipmap.match_icon_event_default
            107 -> R.mipmap.match_icon_event_default
            else -> R.mipmap.match_icon_event_default
        }
    }


    override fun onBind(data: ItemDetailLiveEventPresenter?, position: Int) {

        // A null presenter makes model null, so the row ends up with no icon, an empty time, a
        // hidden tag, an empty title and a white background.
        val model = data?.getItemData()
        val eventIcon = genTypeIcon(model?.getTypeId(), model?.getGoal_type())
        if (eventIcon != null) {
            containerView.findViewById<ImageView>(R.id.ingEventIcon).setImageResource(eventIcon);
        } else {
            containerView.findViewById<ImageView>(R.id.ingEventIcon).setImageDrawable(null);
        }
        containerView.findViewById<TextView>(R.id.ingEventTime).setText(model?.getTime_show());
        val timeShow = model?.getTime_show()
        // The tag shows only when the time is non-empty. A null or empty time hides it with GONE,
        // so it takes no space.
        if (timeShow != null && timeShow.isNotEmpty()) {
            containerView.findViewById<TextView>(R.id.ingEventTag).setVisibility(View.VISIBLE);
        } else {
            containerView.findViewById<TextView>(R.id.ingEventTag).setVisibility(View.GONE);
        }
        // getText may return a non-String value, so it is converted with toString, and null
        // becomes an empty title.
        containerView.findViewById<TextView>(R.id.ingEventTitle).setText(model?.getText()?.toString() ?: "")
        val color = model?.getColor()
        // A null or empty color falls back to white. Otherwise the value must be in a form
        // Color.parseColor accepts, such as "#RRGGBB", or that call throws.
        if (color.isNullOrEmpty()) {
            containerView.findViewById<LinearLayout>(R.id.liveContentLayout).setBackgroundColor(Color.WHITE)
        } else {
            containerView.findViewById<LinearLayout>(R.id.liveContentLayout).setBackgroundColor(Color.parseColor(color))
        }
    }

}
