/*
 * List entry for the bottom popup, holding a title, a click callback and an optional model for
 * BasePresenter, rendered by BottomSelectPopwindowVh.
 */
package com.nortania.core.view.pop

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(BottomSelectPopwindowVh::class)
class BottomSelectPopwindowItem constructor(
    val title: String?,
    val callback: BottomSelectPopwindowItemCallback?,
    val model: Any? = null
) : BasePresenter<Any>(model) {

}
