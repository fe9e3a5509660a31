/*
 * Binds one cell of the recommended tools grid. It shows the tool's icon and label. A tap can ask
 * for login first, then routes to the tool's jump URL and sends a tracking event named after the
 * cell's position.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

class PageRecToolsItemVh(val context: Context, parent: ViewGroup) : BaseVh<RecToolPresenter>(context, parent, R.layout.item_home_page_recom_tools_item) {

    /**
     * If the presenter or its tool is null nothing is set, so the views keep what an earlier bind
     * put there.
     */
    override fun onBind(data: RecToolPresenter?, position: Int) {
        data?.tool?.let { module ->
            containerView.findViewById<WebImageView>(R.id.tool_img_view).setImageURI(module.menuIcon)
            containerView.findViewById<TextView>(R.id.tool_name_view).text = module.columnTypeText ?: ""
            itemView.setIntervalClickListener {
                // A null jump URL makes the tap do nothing: no routing and no tracking.
                val routerUrl = module.jump_url
                if (routerUrl != null) {
                    // The check runs only when isLogin is exactly "1". If launchLoginIfNeeded
                    // returns true, the tap stops before routing and tracking.
                    if (module.isLogin == "1") {
                        if (UserLoginManager.instance.launchLoginIfNeeded()) {
                            return@setIntervalClickListener
                        }
                    }
                    SpecialUrlRouter.route(context, routerUrl)
                    // Positions 0 to 9 give suffixes 1 to 10, so position 3 gives
                    // "home_rec_tools_click_4". Position 10 or higher gives an empty name, which
                    // is still passed on.
                    val eventName = when (position) {
                        0 -> "home_rec_tools_click_1"
                        1 -> "home_rec_tools_click_2"
                        2 -> "home_rec_tools_click_3"
                        3 -> "home_rec_tools_click_4"
                        4 -> "home_rec_tools_click_5"
                        5 -> "home_rec_tools_click_6"
                        6 -> "home_rec_tools_click_7"
                        7 -> "home_rec_tools_click_8"
                        8 -> "home_rec_tools_click_9"
                        9 -> "home_rec_tools_click_10"
                        else -> ""
                    }
                    // Null text, type and id values are sent as empty strings, so the map holds no
                    // nulls for those keys.
                    EventTracker.instance.trackEventByName(eventName, mapOf<String, String?>("column_type_text" to (module.columnTypeText ?: ""), "column_type" to (module.columnType ?: ""), "jump_url" to module.jump_url, "tools_id" to (module.menuId ?: "")))
                }
            }
        }
    }
}
