/*
 * Slides an inflated loading head down from just above this frame and shifts every other child
 * down by the head's height while an icon spins. All vertical offsets come from translate, which
 * is driven by a value animator running 0 to 1 to show the head or 1 to 0 to hide it.
 * showLoadingHead reveals the head and starts the spin. startLoading then schedules the hide.
 */
package com.nortania.modules.businessbase.view.refresh

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter
import com.nortania.modules.businessbase.R

class PageFirstLoadView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private var loadingText: TextView? = null
  private var loadingHead: View? = null
  private var loadingIcon: View? = null

  private var headHeight: Int = 0

  /**
   * Set by startLoading and cleared by showLoadingHead, so startLoading can tell a fresh hide from
   * a repeated call.
   */
  private var started: Boolean = false

  private var animatorSet: ValueAnimator? = null

  private var rotatorAnimator: ValueAnimator? = null

  override fun onDetachedFromWindow() {
    animatorSet?.cancel()
    rotatorAnimator?.cancel()
    translate(0f)
    super.onDetachedFromWindow()
  }

  /**
   * Runs only when the view is inflated from XML, so the head, its height and the initial hidden
   * offset exist only in that case.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    val loadingHeadView =
      LayoutInflater.from(context).inflate(R.layout.rv_page_first_load_layout, this, false)
    addView(loadingHeadView)
    loadingIcon = loadingHeadView.findViewById(R.id.icon)
    loadingText = loadingHeadView.findViewById(R.id.text)

    loadingText?.text = "正在加载..."

    // Unspecified specs yield the head's natural height before any layout pass, so headHeight is
    // ready for the first translate.
    measureChild(
      loadingHeadView,
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    )
    headHeight = loadingHeadView.measuredHeight

    loadingHead = loadingHeadView

    translate(0f)
  }

  // First call hides the loading head after a short delay; a repeated call resets at once.
  fun startLoading() {
    if (!started) {
      removeCallbacks(delayShow)
      postDelayed(delayShow, 200)
    } else {
      clearState()
    }
    started = true
  }

  fun showLoadingHead() {
    started = false
    removeCallbacks(delayShow)
    // Must come before startRotator: cancelling a running hide animator fires its end callback,
    // which cancels the current rotator and resets offsets, so a rotator started first would be
    // stopped at once.
    animator(true)
    startRotator()
  }

  private val delayShow = Runnable {
    animator(false).addListener(object : SimpleAnimatorLisenter() {
      override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // Also runs when the hide is cancelled, stopping the spin and snapping everything back to
        // rest.
        rotatorAnimator?.cancel()
        translate(0f)
      }
    })
  }

  private fun startRotator() {
    rotatorAnimator?.cancel()
    val loadingIcon = loadingIcon
    if (loadingIcon != null) {
      rotatorAnimator = ValueAnimator().apply {
        setFloatValues(0f, 1f)
        duration = 500
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener(RotatorAnimatorListener(loadingIcon))
        interpolator = AccelerateDecelerateInterpolator()
        start()
      }
    }
  }

  private fun animator(show: Boolean): ValueAnimator {
    animatorSet?.cancel()
    return createAnimatorSet(show).also {
      it.start()
      animatorSet = it
    }
  }

  private fun createAnimatorSet(show: Boolean): ValueAnimator {
    val fadeAnimator = ValueAnimator()
    if (show) {
      fadeAnimator.setFloatValues(0f, 1f)
    } else {
      fadeAnimator.setFloatValues(1f, 0f)
    }
    fadeAnimator.addUpdateListener {
      val animatedValue = it.animatedValue as Float
      // For example, headHeight 120 and value 0.5 put the content at 60 and the head at -60; value
      // 1 brings the head fully into view at 0.
      this.translate(animatedValue * headHeight)
    }
    return fadeAnimator
  }

  private fun translate(offset: Float) {
    val loadingHead = loadingHead
    for (index in 0 until childCount) {
      val child = getChildAt(index)
      if (child != loadingHead) child.translationY = offset
    }
    loadingHead?.translationY = -headHeight + offset
  }

  private fun clearState() {
    rotatorAnimator?.cancel()
    rotatorAnimator = null
    animatorSet?.cancel()
    animatorSet = null
    translate(0f)
    removeCallbacks(delayShow)
  }

  private class RotatorAnimatorListener(private val target: View) :
      SimpleAnimatorLisenter() {

    /**
     * Captured once so each 500 ms cycle turns a full 360 degrees from the rotation the icon had
     * when the spin began.
     */
    private val startRotation = target.rotation

    override fun onAnimationUpdate(animation: ValueAnimator?) {
      super.onAnimationUpdate(animation)
      target.rotation = startRotation + (animation?.animatedFraction ?: 0f) * 360
    }
  }

}
