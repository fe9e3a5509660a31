/*
 * Binds one image cell of a three-column exercise task grid. It sets the image height to a third
 * of the usable screen width and shows the play marker only for a selected entry. It loads the
 * image URL through Glide, and on click passes the presenter's full image list and this position
 * to onImagesChanged.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.layout_exercise_task_image.view.*

class ExerciseTaskImageVh(val context: Context, parent: ViewGroup):
    BaseVh<ExerciseTaskImagePresenter>(
        context, parent, R.layout.layout_exercise_task_image) {

    override fun onBind(data: ExerciseTaskImagePresenter?, position: Int) {
        // Screen width minus margins and gaps, split into three cells
        val itemWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - DpiUtil.dp2px(40F) - DpiUtil.dp2px(14F) * 2 - DpiUtil.dp2px(5F) * 2) / 3f
        // For example, a 1080 px screen at 3x density gives (1080 - 120 - 84 - 30) / 3 = 282 px.
        // Reassigning layoutParams makes the view lay out again with that height.
        containerView.taskImage.layoutParams = containerView.taskImage.layoutParams.apply {
            height = itemWidth.toInt()
        }
        // Both branches are set because the holder is reused; a null presenter hides the marker.
        containerView.playImage.visibility = if(data?.selected == true) VISIBLE else GONE
        Glide.with(context)
            .load(data?.image?.imageUrl)
            .centerCrop()
            .placeholder(R.drawable.bg_default_square)
            .into(containerView.taskImage)

        itemView.setIntervalClickListener {
            data?.onImagesChanged?.invoke(data.images.orEmpty(), position)
        }
    }

}
