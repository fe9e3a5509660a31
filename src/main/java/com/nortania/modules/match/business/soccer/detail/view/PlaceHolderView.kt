/*
 * A text view used as a filled spacer, with its pixel height and background colour fixed when it
 * is built.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("ViewConstructor")
class PlaceHolderView(
    context: Context,
    heightInt: Int,
    color: Int
) : AppCompatTextView(context) {
    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = heightInt
        setBackgroundColor(color)
    }
}
