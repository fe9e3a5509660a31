/*
 * Implements every Animation.AnimationListener callback as a no-op, so a subclass overrides only
 * the events it needs.
 */
package com.nortania.core.view.simplecallback

import android.view.animation.Animation

abstract class SimpleAnimationLisenter : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationStart(animation: Animation?) {

    }
}
