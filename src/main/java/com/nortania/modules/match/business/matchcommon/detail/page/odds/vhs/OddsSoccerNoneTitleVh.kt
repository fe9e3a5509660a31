/*
 * Binds a section title row from an OddsSoccerNoneTitlePresenter's itemData: name, company count,
 * description and an optional icon that opens an OddsKaiLiTipsDialog with the item's label. A null
 * itemData leaves the row as it was.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp.OddsKaiLiTipsDialog
import com.nortania.sk.R

/** 标题Vh */
class OddsSoccerNoneTitleVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<OddsSoccerNoneTitlePresenter>(context, parent, R.layout.activity_soccer_no_title) {

    override fun onBind(
        data: OddsSoccerNoneTitlePresenter?,
        position: Int,
    ) {
        data?.itemData?.let { item ->
            containerView.findViewById<TextView>(R.id.titleName).text = item.title
            containerView.findViewById<TextView>(R.id.companySzie).text = "（共${item.count}家）"
            containerView.findViewById<TextView>(R.id.titleLabel).text = item.desc
            // total is converted to an Int and used directly as the drawable resource id. With no
            // total the icon is INVISIBLE, so it still takes its space.
            item.total?.let { it ->
                val total = it.toInt()
                val img = containerView.findViewById<ImageView>(R.id.title_icon)
                img.visibility = View.VISIBLE
                img.setImageResource(total)
            } ?: run {
                containerView.findViewById<ImageView>(R.id.title_icon).visibility = View.INVISIBLE
            }
            // The listener is attached even while the icon is invisible, and it reads label from
            // the bound item when clicked.
            containerView.findViewById<ImageView>(R.id.title_icon).setIntervalClickListener {
                OddsKaiLiTipsDialog(context, item.label ?: "").show()
            }
        }
    }
}
