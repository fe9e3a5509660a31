/*
 * Shows a full-screen popup with a list of options that slides up from the bottom over a dimmed
 * background. The constructor inflates the layout, pads it above the navigation bar, and wires the
 * RecyclerView to a shared adapter with a divider. setItemList fills that adapter, optionally
 * ending it with a cancel row. show displays the window and, on the first pre-draw, fades the
 * background in and slides the list up. animDismiss plays the reverse over the same duration and
 * then dismisses the window; both a background tap and the cancel row trigger it.
 */
package com.nortania.core.view.pop

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortania.common.time.DateUtil
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.global.DeviceInfoState
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter

import kotlinx.android.extensions.LayoutContainer

class BottomSelectPopwindow constructor(
    val context: Context,
    val needLastCancel: Boolean = true
) : PopupWindow(context), LayoutContainer {

    /**
     * Shared by the entry animations in show and by animDismiss, so opening and closing take the
     * same time.
     */
    private val mAnimDuration = 300L

    /**
     * Inflated without a parent, so its layout params are assigned explicitly in init.
     */
    private val mRootView = LayoutInflater.from(context).inflate(R.layout.common_bottom_pop, null)

    override val containerView: View? = mRootView

    private val mAdapter = CommonRenderAdapter()

    init {
        animationStyle = 0
        setBackgroundDrawable(null)
        // Together with the MATCH_PARENT size, turning clipping off lets the window cover the
        // whole screen, including the area behind the navigation bar.
        isClippingEnabled = false
        isOutsideTouchable = false
        isTouchable = true
        width = FrameLayout.LayoutParams.MATCH_PARENT
        height = FrameLayout.LayoutParams.MATCH_PARENT
        containerView!!.layoutParams = ViewGroup.LayoutParams(-1, -1)
        // Bottom padding equal to the navigation bar height keeps the list from sitting under the
        // bar in the unclipped window.
        containerView!!.setPadding(
            0,
            0,
            0,
            DeviceInfoState.NAVIGATION_BAR_HEIGHT
        )
        contentView = containerView
        // A tap on the dimmed area closes the popup with the exit animation rather than an instant
        // dismiss.
        containerView!!.findViewById<View>(R.id.bottomPopBg).setIntervalClickListener {
            animDismiss()
        }
        var callDivideColor = ContextCompat.getColor(contentView.context, R.color.c_E8E8E8)
        containerView!!.findViewById<RecyclerView>(R.id.bottomRv).layoutManager =
            LinearLayoutManager(context)
        containerView!!.findViewById<RecyclerView>(R.id.bottomRv).adapter = mAdapter
        containerView!!.findViewById<RecyclerView>(R.id.bottomRv).addItemDecoration(RvMiddleItemGap(
            DpiUtil.dp2px(1f),
            false,
            callDivideColor,
            DpiUtil.dp2px(16f),
            DpiUtil.dp2px(16f)
        ))
    }

    /**
     * Runs a fraction from 0 to 1. Background alpha goes from 1 to 0 while the list moves down by
     * its own height. For a 400px list at fraction 0.5, alpha is 0.5 and translationY is 200. The
     * window is dismissed only when the animation ends.
     */
    fun animDismiss() {
        ValueAnimator().apply {
            setFloatValues(0f, 1f)
            duration = mAnimDuration
            val lis = object : SimpleAnimatorLisenter() {
                override fun onAnimationEnd(animation: Animator?) {
                    this@BottomSelectPopwindow.dismiss()
                }

                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    // A null animation is treated as finished, so the views jump to their end
                    // state.
                    val heightFrac = animation?.animatedFraction ?: 1f
                    containerView!!.findViewById<View>(R.id.bottomPopBg).alpha = 1f - heightFrac
                    containerView!!.findViewById<RecyclerView>(R.id.bottomRv).translationY = heightFrac * containerView!!.findViewById<RecyclerView>(R.id.bottomRv).measuredHeight
                }
            }
            addUpdateListener(lis)
            addListener(lis)
            start()
        }
    }

    /**
     * The data is replaced first and the cancel row appended afterwards, so the cancel row always
     * ends the list; its callback runs the animated dismiss.
     */
    fun setItemList(list: List<Any>?) {
        mAdapter.setDataList(list)
        if (needLastCancel) {
            mAdapter.append(BottomSelectPopwindowItem("取消", object: BottomSelectPopwindowItemCallback {
                override fun onItemClick(item: BottomSelectPopwindowItem) {
                    animDismiss()
                }
            }))
        }
    }

    fun show(anchor: View) {
        // NO_GRAVITY at offset 0,0 puts the full-screen window at the top-left corner.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
        val ctx = context
        if (ctx is Activity) {
            try {
                val time = DateUtil.currentMillis()
                // A synthetic event with action code 3 at 0,0 goes to the activity, using the
                // current time as both down and event time. Any exception is swallowed so show
                // carries on.
                val e = MotionEvent.obtain(time, time, 3, 0.0f, 0.0f, 0)
                ctx.dispatchTouchEvent(e)
            } catch (e2: Exception) {
            }
        }

        //fade in
        containerView!!.findViewById<View>(R.id.bottomPopBg).viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            // The listener removes itself, so this runs only before the first frame. Alpha is set
            // to 0 before that frame, then animated up to 1.
            override fun onPreDraw(): Boolean {
                containerView!!.findViewById<View>(R.id.bottomPopBg).viewTreeObserver.removeOnPreDrawListener(this)
                containerView!!.findViewById<View>(R.id.bottomPopBg).alpha = 0f
                containerView!!.findViewById<View>(R.id.bottomPopBg).animate().setDuration(mAnimDuration)
                    .alpha(1f).start()
                return true
            }
        })
        //slide up
        containerView!!.findViewById<RecyclerView>(R.id.bottomRv).viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                containerView!!.findViewById<RecyclerView>(R.id.bottomRv).viewTreeObserver.removeOnPreDrawListener(this)
                // Layout is done by pre-draw, so measuredHeight is known; the list starts fully
                // below its place and slides back to 0.
                containerView!!.findViewById<RecyclerView>(R.id.bottomRv).translationY = containerView!!.findViewById<RecyclerView>(R.id.bottomRv).measuredHeight.toFloat()
                containerView!!.findViewById<RecyclerView>(R.id.bottomRv).animate().setDuration(mAnimDuration)
                    .translationY(0f).start()
                return true
            }
        })
    }

}
