/*
 * A row with null item data that the annotation maps to MineBottomHolderVh.
 */
package com.nortania.modules.mine.business.maintab.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MineBottomHolderVh::class)
class MineBottomPresenter() : BaseSelfRefreshPresenter<Any?>(null)
