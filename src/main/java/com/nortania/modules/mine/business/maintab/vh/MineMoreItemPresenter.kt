/*
 * Wraps one MineConfigList entry as a list row drawn by MineMoreItemVh, which is the holder
 * MinePartListVh uses for collapsed items.
 */
package com.nortania.modules.mine.business.maintab.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.service.model.MineConfigList

@RenderedViewHolder(MineMoreItemVh::class)
class MineMoreItemPresenter(itemData: MineConfigList?) : BaseSelfRefreshPresenter<MineConfigList?>(itemData)
