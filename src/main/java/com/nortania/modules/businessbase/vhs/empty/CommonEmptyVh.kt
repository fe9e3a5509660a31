/*
 * Renders a CommonEmptyPresenter into the empty-state layout: background, tip text, optional
 * button, icon, placement of the content block and the row's own height. Every bind rewrites each
 * of these, using a default for a null presenter or a null field, so recycled rows carry nothing
 * over. The content is either centered with no margins or centered horizontally below a top
 * margin. The row either fills its parent or wraps its content, and taps on it go to the
 * presenter's clickListener.
 */
package com.nortania.modules.businessbase.vhs.empty

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class CommonEmptyVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<CommonEmptyPresenter>(
    context,
    parent,
    R.layout.common_empty_view_layout
) {

    /**
     * Default top margin for the non-centered layout, converted to pixels once for each holder.
     */
    private val defaultTopMargin = DpiUtil.dp2px(150f)

    override fun onBind(data: CommonEmptyPresenter?, position: Int) {
        containerView.findViewById<FrameLayout>(R.id.emptyBg).setBackgroundColor(
            data?.backgroundColor ?: ColorUtils.getColorInt(R.color.transparent)
        )
        // A fixed default tip replaces null text, while an empty string is kept as it is.
        val text = data?.text ?: "暂无内容～"
        containerView.findViewById<TextView>(R.id.commonEmptyVhTip).text = text
        if (data?.showButton == true) {
            containerView.findViewById<TextView>(R.id.commonEmptyBtn).isVisible = true
        } else {
            // isGone removes the button's space from the layout, which isVisible on the other
            // branch restores.
            containerView.findViewById<TextView>(R.id.commonEmptyBtn).isGone = true
        }
        // A null id and a non-positive id both select the default icon. For example, iconRes 0
        // fails the check 0 > 0, so app_empty_view_icon is shown.
        val iconRes = data?.iconRes ?: -1
        val resId = if (iconRes > 0) {
            iconRes
        } else {
            R.drawable.app_empty_view_icon
        }
        containerView.findViewById<ImageView>(R.id.commonEmptyVhIcon).setImageResource(resId)

        // The cast gives null when the frame's params are not FrameLayout params, and then every
        // placement step below is skipped.
        val lp =
            containerView.findViewById<ConstraintLayout>(R.id.commonEmptyVhContentFrame)
                .layoutParams as? FrameLayout.LayoutParams

        if (data?.centered == true) {
            lp?.topMargin = 0
            lp?.bottomMargin = 0
            lp?.gravity = Gravity.CENTER
        } else {
            // Example: with topMargin and bottomMargin both null, the content sits 150 dp from the
            // top with 0 below it.
            lp?.topMargin = data?.topMargin ?: defaultTopMargin
            lp?.bottomMargin = data?.bottomMargin ?: 0
            lp?.gravity = Gravity.CENTER_HORIZONTAL
        }
        // Setting the params back makes the frame lay out again with the new margins and gravity.
        lp?.apply {
            containerView.findViewById<ConstraintLayout>(R.id.commonEmptyVhContentFrame)
                .layoutParams = this
        }
        // When itemView has no layout params yet, the height change is skipped.
        itemView.layoutParams?.apply {
            height = if (data?.wrapContent == true) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // forceLayout marks the row to be measured again, so the changed height and margins are
        // applied on the layout pass that requestLayout schedules.
        itemView.forceLayout()
        itemView.requestLayout()
        // The listener is attached even when there is no callback, and in that case the safe call
        // makes taps do nothing.
        itemView.setIntervalClickListener {
            data?.clickListener?.invoke(it)
        }
    }

}
