/*
 * Binds a section title row from its presenter: the row's margins, a left icon, divider visibility
 * and the title text. Each falls back to 0, no icon, hidden or null text when the presenter or
 * that value is null.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import com.yanzhenjie.nohttp.tools.TextDrawables

class MarketingTitleVh(
    val context: Context,
    parent: ViewGroup
): BaseVh<MarketingTitlePresenter>(context, parent, R.layout.item_marketing_title) {

    override fun onBind(data: MarketingTitlePresenter?, position: Int) {
        // The safe cast yields null when the root's params are not RecyclerView.LayoutParams, and
        // then no margin is changed or written back.
        val viewLayoutParams: RecyclerView.LayoutParams? = containerView.findViewById<LinearLayout>(R
            .id.marketingTitleRoot).layoutParams as? RecyclerView.LayoutParams
        if (viewLayoutParams != null) {
            // Left, top and bottom margins take textColor, textSize and spacing as they stand.
            viewLayoutParams.leftMargin = data?.textColor ?:0
        }
        if (viewLayoutParams != null) {
            viewLayoutParams.topMargin = data?.textSize ?:0
        }
        if (viewLayoutParams != null) {
            viewLayoutParams.bottomMargin = data?.spacing ?:0
        }
        if (data?.iconRes != null) {
            TextDrawables.setLeftDrawable(
                containerView.findViewById<TextView>(R.id.marketing_title_view),
                data.iconRes!!
            )
        } else {
            // Passing null removes any icon left by an earlier bind of this recycled row.
            TextDrawables.setLeftDrawable(
                containerView.findViewById<TextView>(R.id.marketing_title_view),
                null
            )
        }
        if (viewLayoutParams != null) {
            // Setting the params again makes the view request a layout, so the changed margins
            // take effect.
            containerView.findViewById<LinearLayout>(R.id.marketingTitleRoot).layoutParams = viewLayoutParams
        }
        // Only an explicit true shows the divider; null data or a null showDivider hides it.
        containerView.findViewById<View>(R.id.marketing_line_view).visibility = if( data?.showDivider == true) {
             View.VISIBLE
        } else {
            View.GONE
        }
        containerView.findViewById<TextView>(R.id.marketing_title_view).text = data?.itemData
    }
}
