package com.nortania.modules.businessbase.view.refresh

import android.content.Context
import android.util.AttributeSet
import com.nortania.core.resources.ColorUtils
import com.scwang.smartrefresh.header.MaterialHeader

/**
 * The app's pull-to-refresh spinner: the library's material header in the app blue.
 */
open class MRefreshMaterialHeader(context: Context, attrs: AttributeSet?) : MaterialHeader(context, attrs) {
    init {
        setColorSchemeColors(ColorUtils.getColorInt(com.nortania.core.R.color.c_2F86F6))
    }
}
