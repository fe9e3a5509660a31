/*
 * Holds the text and styling for one title row drawn by CommonTitleItemVh, which the annotation
 * ties to this presenter. Margins are in pixels, textSize is in dp, and create returns the common
 * heading preset.
 */
package com.nortania.modules.businessbase.vhs

import android.graphics.Color
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommonTitleItemVh::class)
class TitleItemPresenter(
    val text: CharSequence?,
) : BasePresenter<Any>(null) {
    var leftMargin = 0
    var topMargin = 0
    var rightMargin = 0
        /**
         * The setter is private and nothing in this class assigns it, so the right margin stays 0.
         */
        private set
    var bottomMargin = 0

    var bold = false
    var textSize = 12f
    var textColor = Color.BLACK

    companion object {
        /**
         * Heading preset with a 16 dp left margin and a 20 dp top margin, both converted to
         * pixels. It uses color c_222222, bold text and the default 12 dp size, with no right or
         * bottom margin.
         */
        fun create(text: CharSequence?): TitleItemPresenter {
            return TitleItemPresenter(text).apply {
                leftMargin = DpiUtil.dp2px(16f)
                topMargin = DpiUtil.dp2px(20f)
                textColor = ColorUtils.getColorInt(R.color.c_222222)
                bold = true
            }
        }
    }
}
