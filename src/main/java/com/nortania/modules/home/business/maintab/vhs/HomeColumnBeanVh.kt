/*
 * Binds one cell of the home column grid from a HomeColumnBeanPresenter. A presenter with pinned
 * set becomes the "更多" (more) cell, which uses a local icon and opens PageMoreColumnActivity. Any
 * other presenter shows its column's remote icon and type text, and routes its jumpUrl through
 * SpecialUrlRouter. Both kinds of cell send a tracking event on click and are sized to a fifth of
 * the screen width.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.home.business.maintab.tabrec.PageMoreColumnActivity
import com.nortania.modules.businessbase.view.image.loadWithRoundingPlaceholder
import com.nortania.sk.R
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker

/**
 *
 * @desc 首頁【專欄】
 */
class HomeColumnBeanVh(val context: Context, parent: ViewGroup) :
    BaseVh<HomeColumnBeanPresenter>(
        context, parent, R.layout.home_item_column_layout
    ) {
    override fun onBind(data: HomeColumnBeanPresenter?, position: Int) {
        val itemData = data?.itemData
        // Nothing is bound unless both the presenter and its itemData are present. The width line
        // below still runs either way.
        if (data != null && itemData != null) {
            // Comparing with "== true" treats a null pinned as a normal column. Both branches set
            // the image, the text and the click listener, so a recycled cell keeps nothing from
            // its previous binding.
            if (data.pinned == true) {
                //更多
                val imageView = containerView.findViewById<WebImageView>(R.id.homeColumnItemImage)
                // The "more" cell shows a bundled icon instead of loading one from the network.
                imageView.setImageResource(R.mipmap.icon_more_column)
                val textView = containerView.findViewById<TextView>(R.id.homeColumnItemText)
                textView.text = "更多"
                itemView.setIntervalClickListener {
                    PageMoreColumnActivity.start(context)
                    val trackMap = hashMapOf<String, String>()
                    trackMap["module_name"] = "column"
                    trackMap["item_type"] = "more"
                    trackMap["item_index"] = position.toString()
                    // A null jumpUrl is sent as an empty string, because the tracking map holds
                    // only non-null Strings.
                    trackMap["url"] = itemData.jumpUrl ?: ""
                    EventTracker.instance.trackEventByName("click_home_index", trackMap)
                }
            } else {
                //普通專欄
                val imageView = containerView.findViewById<WebImageView>(R.id.homeColumnItemImage)
                // Loads the column icon with a rounding placeholder; the icon URL may be null.
                loadWithRoundingPlaceholder(imageView, itemData.icon?.url)
                val textView = containerView.findViewById<TextView>(R.id.homeColumnItemText)
                textView.text = itemData.columnTypeText
                itemView.setIntervalClickListener {
                    SpecialUrlRouter.route(context, itemData.jumpUrl)
                    val trackMap = hashMapOf<String, String>()
                    trackMap["module_name"] = "column"
                    // item_type carries the column's own type, where the "more" cell sends the
                    // fixed value "more".
                    trackMap["item_type"] = itemData.columnType ?: ""
                    trackMap["item_index"] = position.toString()
                    trackMap["url"] = itemData.jumpUrl ?: ""
                    // A presenter marked as recommended sends click_more_column_index; a null or
                    // false value sends click_home_index.
                    if (data.recommended == true) {
                        EventTracker.instance.trackEventByName("click_more_column_index", trackMap)
                    } else {
                        EventTracker.instance.trackEventByName("click_home_index", trackMap)
                    }

                }
            }
        }
        // Runs even when nothing was bound, so every cell is one fifth of ScreenUtils.getScreenWidth() wide, e.g. 1080 /
        // 5 = 216 with integer division.
        itemView.layoutParams.width = ScreenUtils.getScreenWidth() / 5
    }
}
