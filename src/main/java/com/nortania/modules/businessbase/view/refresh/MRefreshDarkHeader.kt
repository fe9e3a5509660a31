/*
 * Pull-down refresh header for SmartRefreshLayout. It inflates its own layout and updates a label
 * and a spinning icon. While the user drags, onMoving turns the icon in proportion to the pull.
 * Entering Refreshing starts an endless spin, and onFinish stops it and shows the done or fail
 * text. rotateAnimator is the only shared state: it is set by startRotation and cleared by
 * stopRotation.
 */
package com.nortania.modules.businessbase.view.refresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.common_refresh_dark_header.*

class MRefreshDarkHeader @JvmOverloads constructor(
    context: Context ,
    attrs: AttributeSet? = null ,
    defStyleAttr: Int = 0 ,
)
    : FrameLayout(context , attrs , defStyleAttr) , RefreshHeader ,
                      LayoutContainer {

    // Kotlin synthetic lookups such as refreshLightIcon resolve and cache their views through this
    // container.
    override val containerView: MRefreshDarkHeader = this

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun getView(): MRefreshDarkHeader = this

    // Translate makes the header move with the content instead of staying fixed behind it.
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun onMoving(isDragging: Boolean ,
                   percent: Float ,
                   offset: Int ,
                   height: Int ,
                   maxDragHeight: Int
    ) {
        // The icon turns two full circles per unit of percent. For example, dragging to percent
        // 0.5 gives 0.5 × 720 = 360°, and percent 0.25 while not dragging gives −180°.
        val ratioOffset = if (isDragging) percent else -percent

        // 旋转角度
        val rotateDegree = ratioOffset * 360 * 2
        refreshLightIcon.rotation = rotateDegree
    }

    // Label texts shown in the pull, release, refreshing, done and failed states.
    private val pullText="下拉推荐"
    private val releaseText = "松开"
    private val refreshingText="正在推荐"
    private val doneText="刷新完成"
    private val failText="刷新失败"



    override fun onReleased(refreshLayout: RefreshLayout , height: Int , maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout , height: Int , maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float , offsetX: Int , offsetMax: Int) {
    }

    private val duration=500
    // The returned 500 is the delay in milliseconds that the refresh layout waits before closing
    // the header, so the done or fail text stays visible that long.
    override fun onFinish(refreshLayout: RefreshLayout , success: Boolean):Int {
        refreshLightTv.text = if (success) doneText else failText
        stopRotation()
        return duration
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onInitialized(kernel: RefreshKernel , height: Int , maxDragHeight: Int) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout ,
                   oldState: RefreshState ,
                   newState: RefreshState
    ) {
        // Only three states change the label, and only Refreshing starts the spin. Every other
        // state leaves the text and icon as they are.
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                refreshLightTv.text = pullText
            }
            RefreshState.Refreshing -> {
                refreshLightTv.text = refreshingText
                startRotation()
            }
            RefreshState.ReleaseToRefresh -> {
                refreshLightTv.text = releaseText
            }
            else->{}
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is attached to this view, and the synthetic views only exist once this
        // inflation has run.
        LayoutInflater.from(context).inflate(R.layout.common_refresh_dark_header , this , true)
    }

    private var rotateAnimator: ValueAnimator? = null

    // The spin starts from the icon's current angle, so there is no jump from the drag rotation.
    // For example, from 360° each 500ms cycle eases from 360° to 720° and then restarts.
    private fun startRotation() {
        rotateAnimator = ValueAnimator().apply {
            setFloatValues(0f, 1f)
            duration =500
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            val rotationBase = refreshLightIcon.rotation
            addUpdateListener(object : SimpleAnimatorLisenter() {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    super.onAnimationUpdate(animation)
                    val progress: Float = animation?.animatedFraction ?: 0f
                    refreshLightIcon.rotation = rotationBase + progress * 360
                }
            })
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }
    // Cancelling stops the update listener, and nulling the field makes a second call do nothing.
    private fun stopRotation() {
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

}
