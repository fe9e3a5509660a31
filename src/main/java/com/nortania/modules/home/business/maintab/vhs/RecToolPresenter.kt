/*
 * Carries one nullable tool model for PageRecToolsItemVh, keeping it as tool and passing the same
 * reference to the self-refreshing base presenter.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecToolsModel

@RenderedViewHolder(value = PageRecToolsItemVh::class)
class RecToolPresenter(val tool: HomeRecToolsModel?) : BaseSelfRefreshPresenter<HomeRecToolsModel>(tool)
