/*
 * Binds a text-only article row. It sets the title and the author, time and reading line from the
 * presenter's item data, and a click on the row routes the article URL through SpecialUrlRouter.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class EventInformationNoneImgItemVh(
    var context: Context,
    parent: ViewGroup
) : BaseVh<NoImgArticlePresenter>(context, parent, R.layout.event_information_none_img_item_view) {
    override fun onBind(data: NoImgArticlePresenter?, position: Int) {
        // When the data or its itemData is null, nothing runs, so the views and click handler stay
        // as they were.
        data?.itemData?.apply {
            containerView.findViewById<TextView>(R.id.titleTv).text = title
            containerView.findViewById<TextView>(R.id.title_endTv).text = getAuthorAndTimeAndReading()
            itemView.setIntervalClickListener {
                SpecialUrlRouter.route(context, articleUrl)
            }
        }
    }
}
