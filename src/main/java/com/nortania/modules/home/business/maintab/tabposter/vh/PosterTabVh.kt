/*
 * Draws one poster category tab with its name, styled as selected or unselected. Depending on the
 * presenter's type, it also shows a count bubble or a current-time marker. A tab counts as
 * selected when selectedId equals the model id, and the first and last positions get their own
 * background images. Tapping an unselected tab reports its position and id through onTabClick and
 * logs a poster_type_click event.
 */
package com.nortania.modules.home.business.maintab.tabposter.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import app.analytics.EventTracker

class PosterTabVh(val context: Context, parent:ViewGroup) : BaseVh<PosterTabPresenter>(context,parent,R.layout.poster_tab_item) {
    override fun onBind(data: PosterTabPresenter?, position: Int) {
        // The name is set before the null check, so a null presenter leaves the label empty and
        // skips everything else.
        containerView.findViewById<TextView>(R.id.posterTabView).text = data?.itemData?.tabName
        data ?: return
        if (data.type == "normal") {
            containerView.findViewById<TextView>(R.id.posterTabViewNum).apply {
                // The bubble hides for a null, empty or "0" count, so "3" shows and "0" hides.
                if (data.itemData?.bubbleNum.isNullOrEmpty() || data.itemData?.bubbleNum == "0") {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
                text= data.itemData?.bubbleNum
            }
        }else{
            containerView.findViewById<TextView>(R.id.posterTabTimeCurrent).apply {
                 // Any type other than "normal" shows the marker only on the tab that is both
                 // selected and equal to currentTime.
                 if (data.selectedId==data.currentTime && data.selectedId==data.itemData?.id){
                    visibility=View.VISIBLE
                }else{
                    visibility=View.GONE
                }
            }
        }
        if (data.selectedId == data.itemData?.id) {
            containerView.findViewById<TextView>(R.id.posterTabView)
                .setTextColor(ColorUtils.getColorInt(R.color.colorPrimary))
            containerView.findViewById<TextView>(R.id.posterTabView).paint.isFakeBoldText = true
            // Position 0 is checked first, so when count is 1 the single tab gets the first-item
            // background.
            if (position==0){
                containerView.findViewById<TextView>(R.id.posterTabView).setBackgroundResource(R.mipmap.saishi_category_item_bg_2)
            }else if (position==data.count-1){
                containerView.findViewById<TextView>(R.id.posterTabView).setBackgroundResource(R.mipmap.saishi_category_item_bg_1)
            }else{
                containerView.findViewById<TextView>(R.id.posterTabView).setBackgroundColor(ColorUtils.getColorInt(R.color.white))
            }

        } else {
            containerView.findViewById<TextView>(R.id.posterTabView)
                .setTextColor(ColorUtils.getColorInt(R.color.color_a1a1a7))
            containerView.findViewById<TextView>(R.id.posterTabView).paint.isFakeBoldText = false
            if (position==0){
                containerView.findViewById<TextView>(R.id.posterTabView).setBackgroundResource(R.mipmap.saishi_category_item_bg_nor_2)
            }else if (position==data.count-1){
                containerView.findViewById<TextView>(R.id.posterTabView).setBackgroundResource(R.mipmap.saishi_category_item_bg_nor_1)
            }else{
                containerView.findViewById<TextView>(R.id.posterTabView).setBackgroundColor(ColorUtils.getColorInt(R.color.color_F4F5FC))
            }
        }
        itemView.setIntervalClickListener {
            // Tapping the tab that is already selected does nothing, so no duplicate callback or
            // event is sent.
            if (data.selectedId != data.itemData?.id) {
                data.onTabClick.invoke(position, data.itemData?.id)
                // A null tab name is logged as an empty string.
                EventTracker.instance.trackEventByName("poster_type_click", mapOf("tab" to (data.itemData?.tabName ?: "")))
            }
        }
    }
}
