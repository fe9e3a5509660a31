/*
 * Binds a temporary-picture row: it shows the presenter's bitmap and routes taps on the cancel
 * control to the presenter's listener through an interval-limited click listener.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

import kotlinx.android.synthetic.main.publish_temp_pic_item.view.*

class PublishTempPicItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<TempPicItemPresenter>(context, parent, R.layout.publish_temp_pic_item) {

    override fun onBind(data: TempPicItemPresenter?, position: Int) {

        // A null presenter or bitmap clears the image.
        containerView.tempPic.setImageBitmap((data?.bitmap))
        containerView.cancelItem.setIntervalClickListener {
            data?.listener?.onItemClick(data)
        }
    }

}
