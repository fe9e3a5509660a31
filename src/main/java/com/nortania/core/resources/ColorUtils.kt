/*
 * Resolves color ints from resource ids through the global application context, or parses them
 * from color strings, and falls back to a default when neither works.
 */
package com.nortania.core.resources

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.nortania.core.component.application.ApplicationUtil

object ColorUtils {

    fun getColorInt(@ColorRes id: Int): Int {
        return getColorInt(id, Color.BLACK)
    }

    fun getColorInt(@ColorRes id: Int, defaultC: Int): Int {
        val context = ApplicationUtil.getGlobalContext()

        // With no global context the resource is never looked up and defaultC is returned, which
        // is black for the one-argument overload.
        return context?.let {
            ContextCompat.getColor(it, id)
        } ?: defaultC
    }

    fun getColorInt(colorString: String?): Int {
        var colorInt = Color.parseColor("#333333")
        if (colorString.isNullOrEmpty()) {
            return colorInt
        }
        // A string that Color.parseColor rejects leaves the #333333 fallback in place, the same
        // result as a null or empty string.
        try {
            colorInt = Color.parseColor(colorString)
        } catch (ignored: Exception) {
            // ignored
        }
        return colorInt
    }

}
