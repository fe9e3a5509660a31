/*
 * Carries an optional text and a nullable flag for MatchBattleSubTitleVh, and passes null data to
 * its base.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchBattleSubTitleVh::class)
class MatchBattleSubTitlePresenter(
    val text: String?,
    val flag: Boolean?,
) : BaseSelfRefreshPresenter<Any>(null)
