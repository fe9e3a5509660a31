/*
 * Holds the settings for one divider row: four margins, a color and a height. The margins default
 * to zero, the color to a resource with gray as fallback, and the height to 1dp.
 */
package com.nortania.core.view.rv.vhs

import android.graphics.Color
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

/**
 * The annotation ties this presenter to CommonDividerItemVh, which reads every field when it
 * binds. The fields are mutable, so a change shows up on the next bind.
 */
@RenderedViewHolder(CommonDividerItemVh::class)
class CommonDividerItemPresenter(var marginLeft: Int = 0,
                                 var marginTop: Int = 0, var marginRight: Int = 0,
                                 var marginBottom: Int = 0,
                                 var dividerColor: Int = ColorUtils.getColorInt(R.color.c_F5F5F5, Color.GRAY),
                                 var dividerHeight: Int = DpiUtil.dp2px(1f)
):BasePresenter<Any>(null)
