/*
 * List item carrying only a pixel height, bound by CommonBottomPaddingVh to an empty row.
 */
package com.nortania.modules.businessbase.view.rv

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommonBottomPaddingVh::class)
class BottomPaddingData : BasePresenter<Any>(null) {

  var height: Int = 0

}
