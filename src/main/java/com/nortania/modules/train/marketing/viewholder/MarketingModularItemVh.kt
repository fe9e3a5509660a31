/*
 * Binds one tile of the modular grid: it sizes the root by the tile's index, shows the cover
 * image, and on tap routes the jump URL and logs a click event. The index stored in the data, not
 * the adapter position, picks both the height and the event name.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class MarketingModularItemVh(val context:Context,parent: ViewGroup):BaseVh<MarketingModularItemPresenter>(context, parent, R.layout.adapter_marking_modular_item_layout) {
    override fun onBind(data: MarketingModularItemPresenter?, position: Int) {
        val mLayoutParams = containerView.findViewById<ConstraintLayout>(R.id.moRoot).layoutParams
        // Index 0 is the tall tile at 150dp; any other index, or null data, gets 75dp.
        if(data?.position==0){
            mLayoutParams.height = DpiUtil.dp2px(150f)
        }else{
            mLayoutParams.height = DpiUtil.dp2px(75f)
        }
        data?.model?.let {
            containerView.findViewById<WebImageView>(R.id.moBgImg).setImageURI(it.coverPic)
        }
        // The listener reads data when clicked; a null jumpUrl is still passed to the router,
        // while the event map receives an empty string in its place.
        itemView.setIntervalClickListener {
            SpecialUrlRouter.route(context,data?.model?.jumpUrl)
            // Indices 0 to 2 map to the three top-tile events and 3 to 8 map to list events 1 to
            // 6, so index 5 logs marketing_modular_list_click_3; any other index, or null, logs an
            // empty name.
            EventTracker.instance.trackEventByName(when(data?.position){
                0-> {
                    "marketing_modular_three_click_1"
                }
                1-> {
                    "marketing_modular_three_click_2"
                }
                2-> {
                    "marketing_modular_three_click_3"
                }
                3-> {
                    "marketing_modular_list_click_1"
                }
                4-> {
                    "marketing_modular_list_click_2"
                }
                5-> {
                    "marketing_modular_list_click_3"
                }
                6-> {
                    "marketing_modular_list_click_4"
                }
                7-> {
                    "marketing_modular_list_click_5"
                }
                8-> {
                    "marketing_modular_list_click_6"
                }
                else->{""}
            },mapOf("jump_url" to (data?.model?.jumpUrl ?: "")))
        }
    }
}
