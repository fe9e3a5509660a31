/*
 * Header item for a standings block, holding the tournament name that ScoreRankTeamTitleVh
 * renders.
 */
package com.nortania.modules.match.business.basket.detail.view

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(ScoreRankTeamTitleVh::class)
class ScoreRankTitle(val tournamentName: String?) : BaseSelfRefreshPresenter<Any>(null)
