/*
 * Carries a non-null notice list for PageRecNoticeVh, keeping it as notices and passing the same
 * list to the self-refreshing base presenter.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecNoticeModel

@RenderedViewHolder(value = PageRecNoticeVh::class)
class RecNoticeListPresenter(val notices: List<HomeRecNoticeModel>) : BaseSelfRefreshPresenter<List<HomeRecNoticeModel>>(notices)
