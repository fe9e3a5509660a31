/*
 * Image view that spins its loading image one full turn every 1.5 seconds, repeating forever. The
 * animator starts in the constructor, pauses on detach or when the view stops being shown, and
 * starts again on attach or when shown.
 */
package com.nortania.modules.home.business.video.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.nortania.sk.R
import kotlin.jvm.JvmOverloads

/**
 * 旋转的Loading
 */
class VideoLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val animator: ValueAnimator = ValueAnimator().apply {
        setFloatValues(0f, 1f)
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        addUpdateListener {
            // The fraction 0..1 maps to 0..360 degrees; at 0.5 the image sits at 180.
            rotation = 360 * it.animatedFraction
        }
    }

    private fun setSpinning(running: Boolean) {
        if (running) {
            animator.start()
        } else {
            animator.pause()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSpinning(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setSpinning(false)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // isShown also checks ancestors, so hiding a parent pauses the spin too.
        setSpinning(isShown)
    }

    init {
        setImageResource(R.mipmap.video_loading)
        animator.start()
    }
}
