/*
 * Swaps between the static like icon and the Lottie view around the like animation. At start the
 * icon is GONE and the Lottie view shows; at end, which also follows a cancel, the icon returns
 * and the Lottie view is removed.
 */
package com.nortania.modules.businesscommon.article.comments.view

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter

internal class LikeAnimationListener(
    private val actionLike: View,
    private val likeAnim: LottieAnimationView
) : SimpleAnimatorLisenter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        actionLike.visibility = View.VISIBLE
        likeAnim.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        actionLike.visibility = View.GONE
        likeAnim.visibility = View.VISIBLE
    }

}
