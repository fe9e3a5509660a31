/*
 * Presenter for a GenModularVh block, whose GenModuleModel supplies the cell list and an optional
 * description.
 */
package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.gen.model.GenModuleModel

@RenderedViewHolder(GenModularVh::class)
class GenModularPresenter(
  val model: GenModuleModel?
) : BaseSelfRefreshPresenter<GenModuleModel>(model)
