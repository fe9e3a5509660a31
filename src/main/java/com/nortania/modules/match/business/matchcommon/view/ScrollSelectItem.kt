/*
 * Row model drawn by UserLoginAreaItemVh, holding a code, a label, whether to show the code, a
 * selected flag, and a click handler that receives the item itself.
 */
package com.nortania.modules.match.business.matchcommon.view

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(value = UserLoginAreaItemVh::class)
class ScrollSelectItem(
    showCode: Boolean,
    code: Int,
    label: String,
    onClick: (ScrollSelectItem) -> Unit
) : BaseSelfRefreshPresenter<Any>(null) {

    val showCode: Boolean

    val code: Int

    val label: String

    /**
     * Read only in onBind, so a change shows once the item is bound again.
     */
    var selected = false
    val onClick: (ScrollSelectItem) -> Unit

    init {
        this.showCode = showCode
        this.code = code
        this.label = label
        this.onClick = onClick
    }
}
