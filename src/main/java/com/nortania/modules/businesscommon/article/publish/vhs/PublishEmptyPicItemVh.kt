/*
 * Binds the empty-picture slot: the whole row forwards taps to the presenter's listener, and the
 * add icon is set to a fixed image on every bind.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

import kotlinx.android.synthetic.main.publish_empty_pic_item.view.*

class PublishEmptyPicItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<EmptyPicItemPresenter>(context, parent, R.layout.publish_empty_pic_item) {

    override fun onBind(data: EmptyPicItemPresenter?, position: Int) {
        itemView.setOnClickListener {
            data?.listener?.onItemClick(data)
        }

        containerView.recAddIcon.setImageResource(R.drawable.res_icon_no_show)
    }

}
