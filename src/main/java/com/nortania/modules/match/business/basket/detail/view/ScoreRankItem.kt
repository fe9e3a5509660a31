/*
 * Data for one standings row, rendered by BasketScoreRankItemVh through the annotation. rankType
 * 1, 2 or 3 marks the total, home or away row.
 */
package com.nortania.modules.match.business.basket.detail.view

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(BasketScoreRankItemVh::class)
class ScoreRankItem(
    val rankType: Int,
    val count: String?,
    val win: String?,
    val loss: String?,
    val position: String?,
    val rate: String?
) : BaseSelfRefreshPresenter<Any>(null)
