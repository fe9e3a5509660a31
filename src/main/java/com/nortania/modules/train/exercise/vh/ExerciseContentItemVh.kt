/*
 * Binds one training-day row: day and title text, a check-in badge chosen by isSignIn, and either
 * a viewability label or a lock icon chosen by status. Taps are filtered by the same status: a
 * status "1" row can at most show a toast whose message depends on its index and parentContent's
 * isSignIn, while a status "2" row opens its jumpUrl through SpecialUrlRouter.
 */
package com.nortania.modules.train.exercise.vh

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import com.nortania.core.R as CoreR
import app.nav.SpecialUrlRouter

class ExerciseContentItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<ExerciseContentPresenter>(context, parent, R.layout.exercise_content_item) {

    @SuppressLint("SetTextI18n")
    override fun onBind(data: ExerciseContentPresenter?, position: Int) {
        // Without content nothing is bound and no click listener is set.
        val itemData = data?.content ?: return
        containerView.findViewById<TextView>(R.id.contentDays).text = itemData.day
        containerView.findViewById<TextView>(R.id.contentTitle).text = itemData.title
        // "1" gives the not-checked-in badge, "2" the checked-in badge, and any other value,
        // including null, hides the badge and leaves it with empty text.
        val str = when (itemData.isSignIn) {
            "1" -> {
                containerView.findViewById<TextView>(R.id.contentClock).setTextColor(ColorUtils.getColorInt(R.color.normal_color_d74a61))
                containerView.findViewById<TextView>(R.id.contentClock)
                    .setBackgroundResource(R.drawable.common_stroke_d74a61_radius_2)
                containerView.findViewById<TextView>(R.id.contentClock).visibility = View.VISIBLE

                "未打卡"
            }

            "2" -> {
                containerView.findViewById<TextView>(R.id.contentClock).setTextColor(ColorUtils.getColorInt(R.color.color_0080FF))
                containerView.findViewById<TextView>(R.id.contentClock)
                    .setBackgroundResource(CoreR.drawable.common_stroke_fd6534_radius_2)
                containerView.findViewById<TextView>(R.id.contentClock).visibility = View.VISIBLE
                "已打卡"
            }

            else -> {
                containerView.findViewById<TextView>(R.id.contentClock).visibility = View.GONE
                ""
            }
        }
        // Text is set after the when so each branch only styles the badge and yields its label.
        containerView.findViewById<TextView>(R.id.contentClock).text = str

        containerView.findViewById<TextView>(R.id.contentStatus).let {
            // "2" shows a blue viewable label, "1" a grey pending label; any other value hides the
            // label and shows the lock icon instead.
            val str = when (itemData.status) {
                "2" -> {
                    it.setTextColor(ColorUtils.getColorInt(R.color.color_0080FF))
                    containerView.findViewById<TextView>(R.id.contentStatus).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.contentStatusLock).visibility = View.GONE
                    "可查看"
                }

                "1" -> {
                    it.setTextColor(ColorUtils.getColorInt(CoreR.color.c_999999))
                    containerView.findViewById<TextView>(R.id.contentStatus).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.contentStatusLock).visibility = View.GONE
                    "待查看"
                }

                else -> {
                    containerView.findViewById<TextView>(R.id.contentStatus).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.contentStatusLock).visibility = View.VISIBLE
                    ""
                }
            }
            it.text = str
        }
        // Trace for status "1": index 0 toasts; otherwise parentContent isSignIn "1" asks to
        // finish the prior day, "2" says the day has not come, and anything else does nothing,
        // because the second when routes only status "2".
        itemView.setIntervalClickListener {
            when (itemData.status) {
                "1" -> {
                    // data is non-null here because content was read from it above.
                    if (data.index == 0) {
                        ArenaToast.toast("还未到训练日时间")
                        return@setIntervalClickListener
                    } else if (data.parentContent?.isSignIn == "1") {
                        ArenaToast.toast("请完成上一天的打卡作业")
                        return@setIntervalClickListener
                    } else if (data.parentContent?.isSignIn == "2") {
                        ArenaToast.toast("还未到训练日时间")
                        return@setIntervalClickListener
                    }

                }
            }
            // Locked rows, with any status other than "1" or "2", ignore taps.
            when (itemData.status) {
                "2" -> {
                    SpecialUrlRouter.route(context, itemData.jumpUrl)
                }

            }
        }
    }
}
