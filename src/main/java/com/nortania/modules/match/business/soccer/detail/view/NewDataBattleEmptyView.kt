/*
 * Builds a fixed-height text view that shows a no-data message, with its size and color set in
 * code.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils

class NewDataBattleEmptyView(context: Context) : AppCompatTextView(context) {

    init {
        setWidth(-1)
        setHeight(DpiUtil.dp2px(50.0f))
        gravity = 17
        text = "暂无数据~"
        // The 12dp size is converted to pixels, so it does not follow the system font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DpiUtil.dp2px(12.0f).toFloat())
        setTextColor(ColorUtils.getColorInt(R.color.c_939393))
    }
}
