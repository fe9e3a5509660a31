/*
 * Binds an EmptyPicPresenter to the empty-picture layout: a tap passes the presenter to its
 * callback, and the checked flag chooses the add icon.
 */
package com.nortania.modules.mine.business.setting.userinfo.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class PublishFeedEmptyPicItemVh(val context: Context, parent: ViewGroup) : BaseVh<EmptyPicPresenter>(context, parent, R.layout.publish_feed_empty_pic_item) {

    override fun onBind(data: EmptyPicPresenter?, position: Int) {
         // The listener is set again on each bind, so a recycled view calls the current presenter;
         // null data or a null callback makes the tap do nothing.
         itemView.setOnClickListener {
            data?.callback?.onEmptyPicClick(data)
        }
        // A null checked value counts as unchecked.
        if (data?.checked == true) {
            containerView.findViewById<ImageView>(R.id.recAddIcon).setImageResource(R.mipmap.publish_add_pic_checked)
            val layoutParams = containerView.findViewById<ImageView>(R.id.recAddIcon).layoutParams
            // The 5dp top and right margins are applied only when the icon's layout params support
            // margins, and only in the checked state.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = DpiUtil.dp2px(5.toFloat())
                layoutParams.rightMargin = DpiUtil.dp2px(5.toFloat())
                containerView.findViewById<ImageView>(R.id.recAddIcon).layoutParams = layoutParams
            }
        } else {
            containerView.findViewById<ImageView>(R.id.recAddIcon).setImageResource(R.mipmap.publish_add_pic_small)
        }
    }

}
