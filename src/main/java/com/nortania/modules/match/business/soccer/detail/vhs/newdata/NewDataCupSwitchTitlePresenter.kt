package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TeamRankModel

/**
 * Either rank list may be null, but onSwitch accepts only a non-null list.
 */
@RenderedViewHolder(NewDataCupSwitchTitleVh::class)
class NewDataCupSwitchTitlePresenter(
        val title: String?,
        val firstList: List<TeamRankModel>?,
        val secondList: List<TeamRankModel>?,
        val onSwitch: (List<TeamRankModel>) -> Unit,

        ) : BaseSelfRefreshPresenter<Any?>(null)
