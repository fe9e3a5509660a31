/*
 * Gives all three ViewPager page callbacks empty bodies, so a subclass overrides just one.
 */
package com.nortania.core.view.simplecallback

import androidx.viewpager.widget.ViewPager

/**
 * Empty page listener; override only what is needed.
 */
open class SimpleOnPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
