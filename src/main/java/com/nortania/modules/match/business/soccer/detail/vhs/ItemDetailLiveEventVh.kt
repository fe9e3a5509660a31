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
    BaseVh<ItemDetailLiveEventPresenter>(context, parent, 2131493290) {
    // Maps an event type id (and, for type 9, the goal type) to its icon resource.
    private fun genTypeIcon(typeId: Int?, goalType: String?): Int? {
        // A null type id gives no icon, and onBind then clears the image view instead of setting
        // one.
        if (typeId == null) return null
        // Every non-null id returns an icon: ids not listed here take the final else branch, so
        // null comes back only for a null type id.
        return when (typeId) {
            in 1..7 -> 2131624170
            8 -> 2131624167
            // Type 9 picks its icon by goal type. A null or unlisted goal type falls back to the
            // same icon as "1" and "3".
            9 -> {
                when (goalType) {
                    "1", "3" -> 2131624167
                    "2" -> 2131624277
                    "4", "5" -> 2131624274
                    else -> 2131624167
                }
            }
            18 -> 2131624173
            21 -> 2131624171
            22 -> 2131624172
            23 -> 2131624168
            24 -> 2131624169
            26 -> 2131624169
            27 -> 2131624169
            28 -> 2131624169
            29 -> 2131624169
            30 -> 2131624166
            in 31..35 -> 2131624169
            41 -> 2131624170
            50 -> 2131624170
            83 -> 2131624169
            85 -> 2131624169
            86 -> 2131624169
            94 -> 2131624169
            107 -> 2131624169
            else -> 2131624169
        }
    }


    override fun onBind(data: ItemDetailLiveEventPresenter?, position: Int) {

        val model = data?.getItemData()
        val eventIcon = genTypeIcon(model?.getTypeId(), model?.getGoal_type())
        if (eventIcon != null) {
            containerView.findViewById<ImageView>(R.id.ingEventIcon).setImageResource(eventIcon);
        } else {
            // Clearing matters because view holders are reused, so an earlier row's icon would
            // otherwise remain.
            containerView.findViewById<ImageView>(R.id.ingEventIcon).setImageDrawable(null);
        }
        containerView.findViewById<TextView>(R.id.ingEventTime).setText(model?.getTime_show());
        val timeShow = model?.getTime_show()
        // The tag is visible only when the time text is non-null and non-empty, and GONE otherwise
        // so it takes no space.
        if (timeShow != null && timeShow.isNotEmpty()) {
            containerView.findViewById<TextView>(R.id.ingEventTag).setVisibility(View.VISIBLE);
        } else {
            containerView.findViewById<TextView>(R.id.ingEventTag).setVisibility(View.GONE);
        }
        containerView.findViewById<TextView>(R.id.ingEventTitle).setText(model?.getText()?.toString() ?: "")
        val color = model?.getColor()
        // A null or empty colour resets the background to white, so a reused row does not keep an
        // earlier colour.
        if (color.isNullOrEmpty()) {
            containerView.findViewById<LinearLayout>(R.id.liveContentLayout).setBackgroundColor(Color.WHITE)
        } else {
            // Color.parseColor throws IllegalArgumentException for any string it cannot parse.
            containerView.findViewById<LinearLayout>(R.id.liveContentLayout).setBackgroundColor(Color.parseColor(color))
        }
    }

}
