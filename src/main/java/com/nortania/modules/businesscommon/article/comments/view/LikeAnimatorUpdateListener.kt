/*
 * Copies the animator's interpolated fraction (0 to 1) straight into the Lottie progress, so the
 * animator's duration and interpolator set the playback pace.
 */
package com.nortania.modules.businesscommon.article.comments.view

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView

internal class LikeAnimatorUpdateListener(
    private val likeAnim: LottieAnimationView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        likeAnim.progress = it.animatedFraction
    }

}
