/*
 * Bottom sheet container that slides a content panel (R.id.content) over a dimming mask
 * (R.id.mask) and lets the user pull it down to dismiss. showWithAnimation slides the panel up
 * from below on the next pre-draw and reports onShown. hideWithAnimation, or a long enough drag,
 * slides it out and reports onHidden, while a short drag springs back. Dragging starts only when
 * rv uses a LinearLayoutManager and shows its first item fully, and touches are refused while an
 * animation runs. currentAnimator holds the one animator that is live at a time.
 */
package com.nortania.modules.businesscommon.article.comments.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter
import com.nortania.sk.R
import kotlin.math.max

class ArticleDetailCommentRoot @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var rv : RecyclerView? = null
    var callback : ArticleDetailCommentCallback? = null


    private var fadeView : View? = null
    private var slideView : View? = null
    private var touchDownY = 0f
    /**
     * Stays true until an ACTION_DOWN passes through the LinearLayoutManager branch of
     * dispatchTouchEvent; while it is true, onInterceptTouchEvent keeps touches from the children.
     */
    private var intercepting = true
    private var currentAnimator : ValueAnimator? = null

    /**
     * Listeners are removed before cancel so the old animator's end handler, which snaps the views
     * and fires callbacks, does not run for a cancelled animation.
     */
    private fun replaceAnimator(animator : ValueAnimator?) {
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        currentAnimator = animator
    }

    override fun onInterceptTouchEvent(ev : MotionEvent?) : Boolean {
        return intercepting
    }

    /**
     * Consumes every touch that reaches this layout so none passes to views beneath it.
     */
    override fun onTouchEvent(ev : MotionEvent?) : Boolean {
        return true
    }


    /**
     * Moves the panel down by distance and fades the mask by the same share of the panel height:
     * height 1000 and distance 250 give translationY 250 and alpha 0.75. Callers clamp distance to
     * at least 0.
     */
    private fun applyDragOffset(distance : Float) {
        slideView?.let {
            val fraction = distance / it.measuredHeight
            it.translationY = distance
            fadeView?.alpha = 1 - fraction
        }
    }

    private fun onDragReleased(distance : Float) {
        // The threshold is a quarter of this root's height, not the panel's, using integer
        // division; a root 2000 high exits on drags longer than 500.
        if( distance > measuredHeight / 4 ) {
            animateExit()
        } else {
            animateBack()
        }
    }


    /**
     * Returns the panel from its current offset to 0 and the mask alpha to 1 with the default
     * duration; no callback fires because the sheet stays open.
     */
    private fun animateBack() {
        val startY = slideView?.translationY ?: 0f

        val animator = ValueAnimator()
        animator.setFloatValues(0f, 1f)
        val startAlpha = fadeView?.alpha ?: 0f
        animator.addUpdateListener {
            val percent = it.animatedFraction
            slideView?.translationY = startY * (1 - percent)
            fadeView?.apply {
                alpha = startAlpha + (1f - startAlpha) * percent
            }
        }
        animator.addListener(object: SimpleAnimatorLisenter() {
            override fun onAnimationEnd(animation : Animator?) {
                slideView?.translationY = 0f
                fadeView?.apply {
                    alpha = startAlpha + (1f - startAlpha) * 1f
                }
            }
        })
        animator.start()
        replaceAnimator(animator)
    }

    private fun animateEnterOnPreDraw() {
        viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw() : Boolean {
                // Removed at once so the animation starts only on the first pre-draw, when the
                // panel has a measured height to start from.
                viewTreeObserver.removeOnPreDrawListener(this)
                val startY = slideView?.measuredHeight?.toFloat() ?: 0f
                val animator = ValueAnimator()
                animator.setFloatValues(0f, 1f)
                animator.addUpdateListener {
                    val percent = it.animatedFraction
                    slideView?.translationY = startY * (1 - percent)
                    fadeView?.alpha = percent
                }
                animator.addListener(object : SimpleAnimatorLisenter() {
                    override fun onAnimationEnd(animation : Animator?) {
                        slideView?.translationY = 0f
                        fadeView?.alpha = 1.0f

                        callback?.onShown()
                    }
                })

                animator.start()

                replaceAnimator(animator)
                // Returning false cancels this draw pass, so the panel is not drawn at its resting
                // place before the first frame moves it below.
                return false
            }
        })
    }

    private fun animateExit() {

        val animator = ValueAnimator()
        animator.setFloatValues(0f, 1f)
        val startY = slideView?.translationY ?: 0f
        // The panel ends below its resting place by its own height, starting from whatever offset
        // a drag left. The mask fades from its current alpha to 0.
        val endY = slideView?.measuredHeight?.toFloat() ?: 0f
        val startAlpha = fadeView?.alpha ?: 1f

        animator.addUpdateListener {

            val percent = it.animatedFraction
            slideView?.translationY = startY + (endY - startY) * percent
            fadeView?.alpha = 0f + startAlpha * (1 - percent)
        }

        animator.addListener(object : SimpleAnimatorLisenter() {
            override fun onAnimationEnd(animation : Animator?) {
                slideView?.translationY = endY
                fadeView?.alpha = 0f

                callback?.onHidden()
            }
        })

        animator.start()
        replaceAnimator(animator)
    }

    override fun dispatchTouchEvent(ev : MotionEvent) : Boolean {
        // While an animator runs, every event, ACTION_DOWN included, is refused, so a gesture
        // begun mid-animation is never delivered.
        if(currentAnimator?.isRunning == true) {
            return false
        }
        val layoutManager = rv?.layoutManager
        if(layoutManager is LinearLayoutManager) {
            when(ev.action) {
                // Each gesture starts un-intercepted and goes to the children; the raw Y stored
                // here is the origin for the drag distance.
                MotionEvent.ACTION_DOWN -> {
                    intercepting = false
                    touchDownY = ev.rawY
                    return super.dispatchTouchEvent(ev)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Only a gesture that became a drag is finished and consumed here; any other
                    // falls through to the children.
                    if(intercepting) {
                        val distance = ev.rawY - touchDownY
                        onDragReleased(
                            max(0f, distance)
                        )

                        return true
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val top =
                        layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                    val distance = ev.rawY - touchDownY
                    // Example: down at rawY 300 and now at 340 with a slop of 24 gives distance
                    // 40, a drag if item 0 is fully shown. Once intercepting, later moves keep
                    // dragging even if the finger goes back up, with the offset clamped at 0.
                    val isDragDownGesture = distance > ViewConfiguration.getTouchSlop()
                    if((top && isDragDownGesture) || intercepting) {
                        intercepting = true
                        applyDragOffset(
                            max(0f, distance)
                        )

                        // A copy marked ACTION_CANCEL is sent to the children so the RecyclerView
                        // drops its own scroll or press for this gesture.
                        val cancelEvent = MotionEvent.obtain(ev)
                        cancelEvent.action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(cancelEvent)
                        return true
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }

    fun showWithAnimation() {
        animateEnterOnPreDraw()
    }

    fun hideWithAnimation() {
        animateExit()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        fadeView = findViewById(R.id.mask)
        slideView = findViewById(R.id.content)
    }
}
