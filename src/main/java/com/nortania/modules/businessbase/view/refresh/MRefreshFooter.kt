/*
 * Pull-up load-more footer for SmartRefreshLayout, built like the dark header but with a
 * noMoreData flag. Once setNoMoreData(true) is called, the label is fixed on the no-more-data text
 * and the icon is hidden. From then on, onMoving and onStateChanged return early, and onFinish
 * only stops the spin. Otherwise, dragging rotates the icon, Loading starts an endless spin, and
 * onFinish shows done or fail and stops it.
 */
package com.nortania.modules.businessbase.view.refresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.common_refresh_footer.*

class MRefreshFooter @JvmOverloads constructor(
    context: Context ,
    attrs: AttributeSet? = null ,
    defStyleAttr: Int = 0 ,
)
    : FrameLayout(context , attrs , defStyleAttr) , RefreshFooter ,
                      LayoutContainer {
    override val containerView: MRefreshFooter = this

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun getView(): MRefreshFooter = this

    override fun getSpinnerStyle(): SpinnerStyle =SpinnerStyle.Translate

    override fun onMoving(isDragging: Boolean ,
                   percent: Float ,
                   offset: Int ,
                   height: Int ,
                   maxDragHeight: Int
    ) {
        // The icon is hidden while noMoreData is set, so there is nothing to rotate.
        if(noMoreData)
            return
        // The sign is the opposite of the dark header's, so dragging up turns the icon the other
        // way. For example, percent 0.5 while dragging gives −0.5 × 720 = −360°.
        val ratioOffset = if (isDragging) -percent else percent

        // 旋转角度
        val rotateDegree = ratioOffset * 360 * 2
        refreshIcon.rotation = rotateDegree
    }

    private val pullUpText="上拉加载更多"
    private val releaseText = "松开"
    private val loadingText="正在推荐"
    private val doneText="加载完成"
    private val failText="加载失败"
    private val noMoreDataText="没有更多数据了"

    // Stays set until setNoMoreData(false) is called, and blocks all label updates from state
    // changes.
    private var noMoreData=false

    // Clearing the flag brings the icon back but keeps the old text until the next state change
    // rewrites it.
    override fun setNoMoreData(noMoreData: Boolean):Boolean {
        this.noMoreData=noMoreData
        if (noMoreData) refreshTv.text = noMoreDataText
        updateIconVisibility()
        return true
    }

    private fun updateIconVisibility() {
        refreshIcon.visibility = if (noMoreData) View.GONE else View.VISIBLE
    }

    override fun onReleased(refreshLayout: RefreshLayout , height: Int , maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout , height: Int , maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float , offsetX: Int , offsetMax: Int) {
    }

    private val duration=500
    override fun onFinish(refreshLayout: RefreshLayout , success: Boolean):Int {

        // Keeps the no-more-data text in place instead of overwriting it with done or fail.
        if (!noMoreData) refreshTv.text = if (success) doneText else failText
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
        // Returning before updateIconVisibility keeps the icon hidden for as long as noMoreData
        // holds.
        if(noMoreData)
            return
        updateIconVisibility()
        when (newState) {
            RefreshState.PullUpToLoad -> {
                refreshTv.text = pullUpText
            }
            RefreshState.Loading -> {
                refreshTv.text = loadingText
                startRotation()
            }
            RefreshState.ReleaseToLoad -> {
                refreshTv.text = releaseText
            }
            else->{}
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.common_refresh_footer , this , true)
    }

    private var rotateAnimator: ValueAnimator? = null

    // The spin picks up from the icon's current angle. Each 500ms cycle adds 360°, eased, and then
    // restarts without end until stopRotation.
    private fun startRotation() {
        rotateAnimator = ValueAnimator().apply {
            setFloatValues(0f, 1f)
            duration =500
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            val rotationBase = refreshIcon.rotation
            addUpdateListener(object : SimpleAnimatorLisenter() {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    super.onAnimationUpdate(animation)
                    val progress: Float = animation?.animatedFraction ?: 0f
                    refreshIcon.rotation = rotationBase + progress * 360
                }
            })
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }
    private fun stopRotation() {
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

}
