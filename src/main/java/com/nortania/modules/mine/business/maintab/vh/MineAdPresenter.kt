/*
 * Wraps a list of ad responses as one list row, and its RenderedViewHolder annotation names
 * MineAdVh as the holder that draws it.
 */
package com.nortania.modules.mine.business.maintab.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.ads.CommonAdsResp

@RenderedViewHolder(MineAdVh::class)
class MineAdPresenter(itemData: List<CommonAdsResp>) : BaseSelfRefreshPresenter<List<CommonAdsResp>?>(itemData)
