/*
 * A pill-shaped horizontal tab bar of TextViews. onDraw paints a rounded background, and
 * dispatchDraw paints a rounded highlight behind the selected tab before drawing the children, so
 * the text sits on top. selectTab sets selectedTab and the text colours, and when animated it runs
 * a ValueAnimator that moves indicatorLeft and indicatorRight from the old tab's bounds to the new
 * one's. dispatchDraw uses those fields only while that animator is running, and otherwise the
 * selected tab's own bounds. mCallback hears the new index only when an animated switch ends with
 * notification requested. setCurrentIndex switches silently without animation.
 */
package com.nortania.modules.match.business.matchcommon.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter
import com.nortania.modules.match.business.soccer.detail.view.SessionSwitchListener

class MatchItemSwitchView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // 动画持续时间 毫秒
    private val animDuration = 180L

    //当前选中的tab
    private var selectedTab: TextView? = null

    //当前tab容器列表
    private val tabs = ArrayList<TextView>()

    //装饰动画
    private var indicatorAnimator: ValueAnimator? = null

    //装饰左边位置 动画动态计算赋值
    private var indicatorLeft = 0f

    //装饰右边位置 动画动态计算赋值
    private var indicatorRight = 0f

    //圆角
    private val cornerRadius = DpiUtil.dp2px(100f).toFloat()

    //背景色
    private val backgroundColor = ContextCompat.getColor(context, R.color.c_FAFAFA)

    //装饰色
    private val indicatorColor = Color.parseColor("#EAF2FE")

    //圆角装饰矩形 减少画布对象的频繁创建
    private val rect = RectF()

    // 抗锯齿画笔 减少画布对象的频繁创建
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // ViewGroups skip onDraw by default, so without this the background would never be
        // painted.
        setWillNotDraw(false)
    }

    fun getTabIndex(): Int = if (tabs.size > 0) 0 else -1

    //更新标题字体颜色
    private fun updateTabColors(selectedView: TextView?) {
        // An empty bar has no colours to update.
        if (tabs.isEmpty())return

        for (tab in tabs) {
            // Tabs are matched by reference, so an equal but different TextView instance is not
            // treated as selected.
            if (tab === selectedView) {
                tab.setTextColor(Color.parseColor("#2F86F6"))
            } else {
                tab.setTextColor(Color.parseColor("#666666"))
            }
        }
    }

    //Tab切换动画
    private fun selectTab(tab: TextView?, needAnim: Boolean, notifyCallback: Boolean) {
        val from = selectedTab
        // With no tab selected yet, the target is selected directly without animation.
        if (from == null && tab != null) {
            selectedTab = tab
            updateTabColors(tab)
            this.invalidate()
            return
        }
        // Otherwise nothing changes unless the target is non-null and differs from the current one.
        if (from != null && tab != null && from !== tab) {
            // Calling end() jumps the old animation to its final frame and fires its
            // onAnimationEnd, so the previous target's callback can fire before this new selection
            // is applied.
            indicatorAnimator?.takeIf { it.isRunning }?.let {
                it.end()
                indicatorAnimator = null
            }

            selectedTab = tab
            updateTabColors(tab)

            // This path skips the callback even when notifyCallback is true. It also leaves
            // redrawing to the caller, as setCurrentIndex does.
            if (!needAnim) return

            // Bounds come from the laid-out x and measuredWidth, so the tabs must already be
            // measured and positioned for the slide to look right.
            val left = from.x
            val right = from.x + from.measuredWidth
            val x = tab.x
            val x2 = tab.x + tab.measuredWidth
            val animator = ValueAnimator().apply {
                duration = animDuration
                setFloatValues(0f, 1f)

                val listener = object :SimpleAnimatorLisenter(){

                    override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
                        if (valueAnimator == null)return
                        // 动画进度根据动画设置的FloatValues进行等比差值 0-1
                        val animProgress = valueAnimator.animatedFraction
                        // Both branches use the same linear interpolation. For example, moving
                        // from a tab at x=0 and width 100 to one at x=200 and width 120 gives
                        // left=100 and right=100+(320-100)*0.5=210 at progress 0.5.
                        if (left < x) {
                            //向右滑动动画计算
                            indicatorLeft = left + (x - left) * animProgress
                            indicatorRight = right + (x2 - right) * animProgress
                        } else {
                            //向左滑动动画计算
                            indicatorLeft = left + (x - left) * animProgress
                            indicatorRight = right + (x2 - right) * animProgress
                        }
                        //逻辑动画计算完成之后触发onDraw回调
                        this@MatchItemSwitchView.invalidate()
                    }

                    // The index is found by scanning tabs for the target by reference. A target no
                    // longer in tabs notifies nobody.
                    override fun onAnimationEnd(animation: Animator?) {
                        if (notifyCallback) {
                            for (i in tabs.indices) {
                                if (tabs[i] === tab) {
                                    mCallback?.onTabSelected(i)
                                }
                            }
                        }
                    }
                }
                addUpdateListener(listener)
                addListener(listener)
            }
            animator.start()
            // Kept so the next switch can end it and dispatchDraw can tell whether to use the
            // interpolated bounds.
            indicatorAnimator = animator
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        paint.color = indicatorColor
        // Once the animator stops, isRunning is false and the highlight falls back to
        // selectedTab's bounds, which match the animation's final values.
        if (indicatorAnimator.let { it != null && it.isRunning }) {
            rect.set(indicatorLeft, 0f, indicatorRight, measuredHeight.toFloat())
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        } else {
            selectedTab?.let {
                rect.set(
                        it.x, 0f, it.x + it.measuredWidth, measuredHeight.toFloat()
                )
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            }
        }
        super.dispatchDraw(canvas)
    }

    /**
     * View.draw calls onDraw before dispatchDraw, so this background sits beneath both the
     * highlight and the tabs.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = backgroundColor
        rect.set(0f, 0f, this.measuredWidth.toFloat(), this.measuredHeight.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    /**
     * Receives the tab index only from animated selections made with notifyCallback true.
     */
    var mCallback: SessionSwitchListener? = null

    /**
     * The switch is never animated or reported. The explicit invalidate covers the case where the
     * selection changes without redrawing inside selectTab.
     */
    fun setCurrentIndex(index: Int) {
        // An index outside tabs selects nothing.
        selectTab(tabs.getOrNull(index), needAnim = false, notifyCallback = false)
        this.invalidate()
    }

}
