/*
 * Sets a rounded-rect outline that both clips the view and shapes its shadow, with sizes given in
 * dp.
 */
package com.nortania.core.view.shadow

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Gives [view] rounded corners and a soft elevation shadow.
 */
class Slice(private val view: View) {
    private var radius = 0f
    private var elevation = 0f
    private var shadowAlpha = 1f

    /**
     * Converts dp to pixels with the screen density. For example, 8dp at density 3 gives a 24px
     * radius.
     */
    fun setRadius(radiusDp: Float): Slice = apply { radius = radiusDp * view.resources.displayMetrics.density }

    fun setElevation(elevationDp: Float): Slice = apply { elevation = elevationDp * view.resources.displayMetrics.density }

    fun setShadowAlpha(alpha: Float): Slice = apply { shadowAlpha = alpha }

    /**
     * Call after the setters. Radius and alpha are read whenever the outline is computed, but
     * elevation is copied only here.
     */
    fun show() {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
                // Scales the shadow's opacity; the default of 1 leaves it at full strength.
                outline.alpha = shadowAlpha
            }
        }
        view.clipToOutline = true
        view.elevation = elevation
    }
}
