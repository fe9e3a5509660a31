/*
 * Binds one picture cell in a four-column publish grid. It sets the picture height to a quarter of
 * the usable width and shows either an uploaded image by URL or a local bitmap. Clicks on the
 * cancel control and on the whole cell go to the presenter's listener, carrying either the
 * presenter or this position.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_task_publish_pic.view.*

class TaskPublishPicItem(val context: Context, parent: ViewGroup): BaseVh<TaskPublishPicPresenter>(context, parent, R.layout.item_task_publish_pic) {

    override fun onBind(data: TaskPublishPicPresenter?, position: Int) {
        // Screen width minus margins and gaps, split into four cells
        val itemWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - DpiUtil.dp2px(30F) - DpiUtil.dp2px(14F) * 2 - DpiUtil.dp2px(20F)) / 4f
        containerView.tempPic.layoutParams = containerView.tempPic.layoutParams.apply {
            height = itemWidth.toInt()
        }
        // An upload takes priority over the bitmap. The bitmap branch also runs when the presenter
        // is null and passes a null bitmap.
        if(data?.upload != null) {
            Glide.with(context)
                .load(data?.upload?.imageUrl)
                .into(containerView.tempPic)
        } else{

            containerView.tempPic.setImageBitmap(data?.bitmap)
        }

        containerView.cancelItem.setIntervalClickListener {
            data?.listener?.onPicClick(data)
        }
        itemView.setIntervalClickListener {
            data?.listener?.onPicDelete(position)
        }
    }

}
