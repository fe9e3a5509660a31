/*
 * Holds title text plus optional style values. Only the text goes to the base presenter, while the
 * other constructor values stay public properties of this class.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

/**
 * Kotlin evaluates the spacing default, DpiUtil.dp2px(6f), on each construction that omits
 * spacing. showDivider defaults to true and the other style values to null.
 */
@RenderedViewHolder(MarketingTitleVh::class)
class MarketingTitlePresenter(text: String,
                              val textColor: Int? = null,
                              val textSize:Int? = null,
                              val spacing:Int? = DpiUtil.dp2px(6f),
                              val showDivider:Boolean? = true,
                              val iconRes:Int? = null) : BaseSelfRefreshPresenter<String>(text) {
}
