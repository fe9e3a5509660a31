/*
 * Binds a BallCirclePresenter to a single tag view. The styling follows the presenter's selected
 * flag, the label shows the model name after a hash, and a tap is passed to the presenter's
 * listener. Both backgrounds and both text colors are built once per holder and reused on every
 * bind.
 */
package com.nortania.modules.businesscommon.article.publish.vhs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh

import kotlinx.android.synthetic.main.publish_ball_circle_item.view.*

class PublishBallCircleItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<BallCirclePresenter>(context, parent, R.layout.publish_ball_circle_item) {

    private val mSelectBg = ContextCompat.getDrawable(context, R.drawable.res_icon_select_sign)
    private val mUnSelectBg = GradientDrawable().apply {
        // GradientDrawable limits the radius to half the shorter side, so this oversized value
        // rounds the ends fully at any height.
        cornerRadius = DpiUtil.dp2px(1000F).toFloat()
        setStroke(DpiUtil.dp2px(1F), ContextCompat.getColor(context, R.color.c_F3F3F3))
    }

    private val mSelectColor = ContextCompat.getColor(context, R.color.c_white)
    private val mUnSelectColor = ContextCompat.getColor(context, R.color.c_666666)

    @SuppressLint("SetTextI18n")
    override fun onBind(data: BallCirclePresenter?, position: Int) {
        containerView.tvBallCircle.apply {
            // A null presenter counts as unselected.
            if (data?.isSelected == true) {
                background = mSelectBg
                setTextColor(mSelectColor)
            } else {
                background = mUnSelectBg
                setTextColor(mUnSelectColor)
            }

            // If the presenter or the name is null, the label is just "#".
            text = "#${data?.itemData?.name ?: ""}"

            // The click listener is replaced on every bind, so taps always reach the presenter
            // that is currently bound.
            setOnClickListener {
                data?.listener?.onItemClick(data)
            }
        }
    }

}
