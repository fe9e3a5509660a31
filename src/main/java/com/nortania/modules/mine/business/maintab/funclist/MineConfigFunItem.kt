/*
 * Wraps an optional MineConfigList, which is also passed to BasePresenter, as the row data that
 * MineConfigFunListVH renders.
 */
package com.nortania.modules.mine.business.maintab.funclist

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.service.model.MineConfigList

@RenderedViewHolder(MineConfigFunListVH::class)
class MineConfigFunItem(
    val list: MineConfigList? = null
) : BasePresenter<Any>(list) {
    val listener: FunItemClickListener? = null
}
