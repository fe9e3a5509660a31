/*
 * Carries both the expanded and the collapsed item lists, plus a flag that chooses between them.
 * The row itself has null item data and is drawn by MinePartListVh.
 */
package com.nortania.modules.mine.business.maintab.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.service.model.MineConfigList

@RenderedViewHolder(MinePartListVh::class)
class MinePartListPresenter(
    val isExpanded: Boolean,
    val expandedItems: List<MineConfigList>?,
    val collapsedItems: List<MineConfigList>?
) : BaseSelfRefreshPresenter<Any?>(null)
