/*
 * Shows a score and, when it rises or falls, slides the old value out and the new one in over one
 * second. bindScore resets earlier work, fills both text views and defers the animation to a
 * pre-draw callback so it can read the laid-out height. The pending listener and the animator are
 * the state that cancelAnimation clears before each bind or setText.
 */
package com.nortania.modules.match.business.soccer.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import com.nortania.sk.R
import kotlin.math.max

open class SoccerScoreChangeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var oldScoreView: TextView? = null
    private var newScoreView: TextView? = null

    /**
     * Subclasses may supply another layout; it is inflated from init and must hold the ids looked
     * up in onFinishInflate, otherwise every call on those views has no effect.
     */
    protected open val layoutId: Int
        get() = R.layout.match_view_score_change

    private var animator: ValueAnimator? = null

    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        oldScoreView = findViewById(R.id.old)
        newScoreView = findViewById(R.id.new1)
    }

    /**
     * Removes a listener that has not fired yet, so a stale bind cannot start an animation, then
     * ends any animator and puts both views back at rest.
     */
    private fun cancelAnimation() {
        preDrawListener?.let { viewTreeObserver.removeOnPreDrawListener(it) }
        preDrawListener = null
        animator?.end()
        animator = null
        oldScoreView?.translationY = 0f
        newScoreView?.translationY = 0f
    }

    fun bindScore(oldScore: Int?, newScore: Int?, outerNeedAnim: Boolean = true) {
        cancelAnimation()
        oldScoreView?.text = oldScore?.toString()
        oldScoreView?.visibility = if (oldScore != null && outerNeedAnim) View.VISIBLE else View.GONE
        newScoreView?.text = newScore?.toString()
        newScoreView?.visibility = View.VISIBLE

        var needAnim = false
        var reverse = false
        var firstView: View? = null
        var secondView: View? = null
        // Example: old 1 and new 2 make the old value slide up while the new one rises from below;
        // old 3 and new 2 run the animator backward, so the new value drops in from above and the
        // old one falls out.
        if (outerNeedAnim && oldScore != null && newScore != null && oldScore != newScore){
            needAnim = true
            if(oldScore < newScore){
                reverse = false
                firstView = oldScoreView
                secondView = newScoreView
            }
            else if(oldScore > newScore){
                reverse = true
                firstView = newScoreView
                secondView = oldScoreView
            }
        }

        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                preDrawListener = null
                // Read after the layout pass that requestLayout schedules, so the height matches
                // the new text; with h 40 and fraction 0.5 going forward, the first view sits at
                // -20 and the second at 20.
                val h = oldScoreView?.measuredHeight ?: 0
                if (needAnim) {
                    animator = ValueAnimator().apply {
                        setFloatValues(0f, 1f)
                        duration = 1000
                        addUpdateListener {
                            val process = it.animatedFraction
                            firstView?.translationY = h * process * -1
                            secondView?.translationY = h * max(0f, 1 - process)
                        }
                        if (reverse){
                            reverse()
                        }
                        else{
                            start()
                        }
                    }
                }
                return true
            }
        }.also { preDrawListener = it })
        requestLayout()
    }

    fun setText(score: String?) {
        cancelAnimation()
        oldScoreView?.visibility = View.GONE
        newScoreView?.visibility = View.VISIBLE
        newScoreView?.text = score
    }

    fun setTextColor(colorInt: Int) {
        oldScoreView?.setTextColor(colorInt)
        newScoreView?.setTextColor(colorInt)
    }
}
