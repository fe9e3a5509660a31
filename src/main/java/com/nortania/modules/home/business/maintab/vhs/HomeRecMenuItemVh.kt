/*
 * Binds one recommended-menu entry into a cell: icon, title, an optional bubble picked by
 * bubbleType, and a click handler. A click routes to the entry's jump_url, first running a login
 * check when the entry asks for one. It then records an analytics event whose name depends on the
 * cell's position.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker

class HomeRecMenuItemVh(val context: Context, parent: ViewGroup)
    : BaseVh<HomeRecMenuItemPresenter>(context, parent, R.layout.vh_rec_menu_item) {

    override fun onBind(data: HomeRecMenuItemPresenter?, position: Int) {
        // When the presenter or its itemData is null, nothing is bound, so the recycled views keep
        // their previous content and click listener.
        data?.itemData?.let { itemData ->
            containerView.findViewById<WebImageView>(R.id.menu_img_view).setImageURI(itemData.menuIcon?.url)
            containerView.findViewById<TextView>(R.id.menu_name_view).apply {
                text = itemData.columnTypeText
            }
            val bubbleType = itemData.bubbleType
            // "0" hides both bubbles, "1" shows text only, "2" shows the image only. Any other
            // value hides both bubble views as well.
            when (bubbleType) {
                "0" -> {
                    containerView.findViewById<TextView>(R.id.menu_tips_view).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.menu_tips_img_view).visibility = View.GONE
                }
                "1" -> {
                    containerView.findViewById<TextView>(R.id.menu_tips_view).apply {
                        // Elvis binds tighter than the comparison, so a null or empty bubbleText
                        // counts as length 0 and hides the view, while "Hot" gives 3 and shows it.
                        visibility = if (itemData.bubbleText?.length ?: 0 > 0) View.VISIBLE else View.GONE
                    }
                    containerView.findViewById<ImageView>(R.id.menu_tips_img_view).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.menu_tips_view).text = itemData.bubbleText
                }
                "2" -> {
                    containerView.findViewById<TextView>(R.id.menu_tips_view).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.menu_tips_img_view).apply {
                        visibility = if (itemData.bubbleImg?.length ?: 0 > 0) View.VISIBLE else View.GONE
                    }
                    // This is the same view id as the ImageView above, looked up as a WebImageView
                    // so bubbleImg can be loaded as a URL.
                    containerView.findViewById<WebImageView>(R.id.menu_tips_img_view).setImageURI(itemData.bubbleImg)
                }
                else -> {
                    containerView.findViewById<TextView>(R.id.menu_tips_view).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.menu_tips_img_view).visibility = View.GONE
                }
            }
            itemView.setIntervalClickListener {
                itemData.jump_url ?: return@setIntervalClickListener
                // Only entries flagged isLogin == "1" call launchLoginIfNeeded. When it returns
                // true, the click stops here without routing or tracking.
                if (itemData.isLogin == "1" && UserLoginManager.instance.launchLoginIfNeeded()) {
                    return@setIntervalClickListener
                }
                SpecialUrlRouter.route(context, itemData.jump_url)
                var eventKey = ""
                // position is captured at bind time. Positions 0 to 3 give home_rec_vajra_menu_1
                // to _4, and any later position gives an empty name, which is still passed on.
                eventKey = when (position) {
                    0 -> {
                        "home_rec_vajra_menu_1"
                    }
                    1 -> {
                        "home_rec_vajra_menu_2"
                    }
                    2 -> {
                        "home_rec_vajra_menu_3"
                    }
                    3 -> {
                        "home_rec_vajra_menu_4"
                    }
                    else -> {
                        ""
                    }
                }
                // A null columnTypeText or columnType is sent as an empty string, and jump_url was
                // checked for null above.
                EventTracker.instance.trackEventByName(eventKey, mapOf(
                    Pair("column_type_text", itemData.columnTypeText ?: ""),
                    Pair("column_type", itemData.columnType ?: ""),
                    Pair("jump_url", itemData.jump_url)
                ))
            }
        }
    }
}
