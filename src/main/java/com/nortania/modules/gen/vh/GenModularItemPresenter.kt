/*
 * Presenter for one GenModularItemVh grid cell: a ModuleInfo, its index in the list, and whether
 * it is the default tab.
 */
package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.gen.model.ModuleInfo

@RenderedViewHolder(GenModularItemVh::class)
class GenModularItemPresenter(
  val moduleInfo: ModuleInfo?, val position: Int, val isDefaultTab: Boolean
) : BaseSelfRefreshPresenter<ModuleInfo>(moduleInfo)
