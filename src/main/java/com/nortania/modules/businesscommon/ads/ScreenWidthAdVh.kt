/*
 * Binds a full-width ad row. It shows the image and removes the row when closed. A tap routes to
 * the item's url and then calls the presenter's onClick with the item.
 */
package com.nortania.modules.businesscommon.ads

import android.content.Context
import android.view.ViewGroup
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.screen_width_ad_xml.*

class ScreenWidthAdVh(val context: Context, parent: ViewGroup) : BaseVh<ScreenWidthAdPresenter>(
    context,
    parent,
    R.layout.screen_width_ad_xml
) {
    override fun onBind(data: ScreenWidthAdPresenter?, position: Int) {
        data ?: return
        // Inside run, this is the item data, so imgUrl and url are its fields; with null itemData
        // nothing is bound.
        data.itemData?.run {
            screenWidthAdImg.setImageURI(this.imgUrl?.url)
            screenWidthCloseBtn.setIntervalClickListener {
                data.removeSelf()
            }
            itemView.setIntervalClickListener {
                SpecialUrlRouter.route(context, this.url)
                data.onClick.invoke(this)
            }
        }
    }
}
