/*
 * Binds a CommonTabModel row to BottomToolsItemVh for rendering and carries a no-argument action
 * callback for that view holder to run.
 */
package com.nortania.modules.train.live.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.main.service.model.CommonTabModel

@RenderedViewHolder(BottomToolsItemVh::class)
class BottomToolsPresenter(
    model: CommonTabModel,
    val action: () -> Unit
):BaseSelfRefreshPresenter<CommonTabModel>(model)
