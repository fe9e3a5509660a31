/*
 * A ViewGroup that places one TextView label per detected component at that component's show rect,
 * with no layout logic of its own. setResult throws away all children and rebuilds them. Each
 * child's DetectResultViewLp carries its component, and onMeasure, onLayout and the click handlers
 * all read the component back from there. A child whose params are not DetectResultViewLp, or
 * whose component or rect is null, is neither measured nor laid out.
 */
package com.nortania.core.debug.codedetect.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.debug.codedetect.component.DetectComponent
import com.nortania.core.float_.toast.ArenaToast

class DetectResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttr) {
    init {
        // Labels whose rects reach past this view's bounds are still drawn.
        clipChildren = false
        clipToPadding = false
    }

    private fun newTv() = TextView(context).apply {
        setGravity(Gravity.CENTER_VERTICAL)
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#60000000"))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    }

    /**
     * Removing from the last index down keeps the remaining indices valid while children are
     * removed.
     */
    private fun removeViews() {
        (childCount - 1 downTo 0).forEach { index ->
            removeView(getChildAt(index))
        }
        requestLayout()
    }

    /**
     * The l, t, r, b bounds are ignored. Each child is placed directly at its rect's coordinates,
     * relative to this view.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        repeat(childCount) { index ->
            val child = getChildAt(index)
            (child.layoutParams as? DetectResultViewLp)?.apply {
                component?.apply {
                    getShowRect()?.apply {
                        child.layout(left, top, right, bottom)
                    }
                }
            }
        }
    }

    /**
     * super sizes this view from the incoming specs. Each child is then forced to its rect's exact
     * size, which overrides the WRAP_CONTENT in its params; for example, a rect from left 10 to
     * right 110 gives a width of 100.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        repeat(childCount) { index ->
            val child = getChildAt(index)
            (child.layoutParams as? DetectResultViewLp)?.apply {
                component?.apply {
                    getShowRect()?.apply {
                        child.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                (right - left),
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(
                                bottom - top,
                                View.MeasureSpec.EXACTLY
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A null list only clears the labels. The click handlers read the component from the tapped
     * view's params when the tap happens, not from the loop variable.
     */
    fun setResult(pList: List<DetectComponent<*>>?) {
        removeViews()
        pList?.forEach { component ->
            newTv().apply {
                text = component.getPartName()
                setOnClickListener {
                    mClickCallback?.apply {
                        onDisplayClick((it.layoutParams as? DetectResultViewLp)?.component)
                    }
                }
                setOnLongClickListener {
                    ArenaToast.toast((it.layoutParams as? DetectResultViewLp)?.component?.getPartName())
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            }.let {
                addView(it, DetectResultViewLp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    this.component = component
                })
            }
        }
        requestLayout()
        invalidate()
    }

    /**
     * While this is null, a label tap does nothing.
     */
    var mClickCallback: DetectResultViewCallback? = null
}
