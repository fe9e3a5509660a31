package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.TeamRankModel

/**
 * Either rank list may be null; onSwitch receives the chosen one as it is.
 */
@RenderedViewHolder(NewDataCupSwitchTitleVh::class)
class NewDataCupSwitchTitlePresenter(
        val title: String?,
        val firstList: List<TeamRankModel>?,
        val secondList: List<TeamRankModel>?,
        val onSwitch: (List<TeamRankModel>?) -> Unit,

        ) : BaseSelfRefreshPresenter<Any?>(null)
