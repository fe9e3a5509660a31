/*
 * Gives empty bodies for the start, end, cancel, repeat and update callbacks, so one subclass can
 * follow both an animator's lifecycle and its frames.
 */
package com.nortania.core.view.simplecallback

import android.animation.Animator
import android.animation.ValueAnimator

abstract class SimpleAnimatorLisenter : Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {

    }
    override fun onAnimationCancel(animation: Animator?) {

    }
    override fun onAnimationStart(animation: Animator?) {

    }
    /**
     * Fires each frame only if the object is also added as an update listener.
     */
    override fun onAnimationUpdate(animation: ValueAnimator?) {

    }
}
