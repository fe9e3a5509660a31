/*
 * Binds a video thumbnail row in the task publishing list. It sizes the thumbnail from the screen
 * width and loads it with Glide, from the uploaded file's image URL or else from the local uri. A
 * tap on the row opens TaskVideoActivity, by upload id for uploaded videos and by local path and
 * uri otherwise.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.train.exercise.page.TaskVideoActivity
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_task_pub_video.view.*

class TaskPublishVideoItem(val context: Context, parent: ViewGroup) :
    BaseVh<TaskPublishVideoPresenter>(context, parent, R.layout.item_task_pub_video) {
    override fun onBind(data: TaskPublishVideoPresenter?, position: Int) {
        // four thumbnails per row, minus outer and inner spacing
        val width = (ScreenUtils.getScreenWidth() - DpiUtil.dp2px(30f) - DpiUtil.dp2px(14f) * 2) / 4f

        // Only the height is set, and reassigning layoutParams makes the view take the new size;
        // on a 1080px screen at 3x density it becomes (1080 - 90 - 84) / 4 = 226.5, truncated to
        // 226.
        containerView.tempPic.layoutParams.apply {
            height = width.toInt()
            containerView.tempPic.layoutParams = this
        }

        Glide.with(context).load(
            if (data?.upload != null) {
                data?.upload?.imageUrl
            } else {
                data?.uri
            }
        ).centerCrop().placeholder(R.drawable.bitmap_video_thumb).into(containerView.tempPic)


        containerView.playItem.visibility = View.VISIBLE
        // The cancel button hands this row's presenter to the listener's onVideoClick, and nothing
        // happens if no listener is set.
        containerView.cancelItem.setIntervalClickListener {
            data?.listener?.onVideoClick(data)
        }

        itemView.setIntervalClickListener {
            if (data?.upload != null) {
                TaskVideoActivity.start(
                    context,
                    data?.upload?.id,
                    data?.upload?.imageUrl
                )
            } else {
                TaskVideoActivity.start(
                    context,
                    videoPath = data?.text,
                    videoUri = data?.uri.toString(),
                )
            }
        }

    }

}
