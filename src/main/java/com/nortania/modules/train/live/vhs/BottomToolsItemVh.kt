/*
 * Renders one tool button in a live page's bottom bar: the item's tabName becomes the label, and
 * the tab key picks the icon and what a click does. Recognised keys open the gallery picker after
 * a login check, route to the item's jumpUrl, or call the presenter's action. Each click listener
 * is set with an interval argument of 5000.
 */
package com.nortania.modules.train.live.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.mine.business.vmanager.page.SelectImageActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

class BottomToolsItemVh(val cnt: Context ,parent: ViewGroup) : BaseVh<BottomToolsPresenter>(cnt,parent,R.layout.live_bottom_tools_item){
    override fun onBind(data: BottomToolsPresenter?, position: Int) {
        // A null presenter or itemData binds nothing. Tab values other than the three handled keys
        // leave the icon and click listener as they were before this bind.
        data?.itemData?.also {
            containerView.findViewById<TextView>(R.id.live_tools_text).text = it.tabName
            when(it.tab){
                "image"->{
                    containerView.findViewById<ImageView>(R.id.live_tools_img).setImageResource(R.mipmap.ic_live_upload)

                    itemView.setIntervalClickListener(5000) {
                        UserLoginManager.instance.apply {
                            // The gallery opens only when launchLoginIfNeeded returns false. A
                            // true result stops the click there.
                            if (!launchLoginIfNeeded()) {
                                SelectImageActivity.startGallery(cnt, "live", false, "page_live_chat")
                            }
                        }
                    }
                }
                "customer_service"->{
                    containerView.findViewById<ImageView>(R.id.live_tools_img).setImageResource(R.mipmap.ic_live_cs)
                    // Naming the listener's own parameter `_` keeps `it` bound to the item data,
                    // so jumpUrl is read from the tool item.
                    itemView.setIntervalClickListener(5000) { _ ->
                        SpecialUrlRouter.route(cnt, it.jumpUrl)
                    }
                }
                "goods"->{
                    containerView.findViewById<ImageView>(R.id.live_tools_img).setImageResource(R.mipmap.ic_live_goods)
                    itemView.setIntervalClickListener(5000) {
                        data.action.invoke()
                    }
                }
            }
        }
    }
}
