/*
 * Holds one live statistic and optional match base info. The annotation ties it to
 * EventSpecialItemVh, which reads both fields.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.special

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.basket.detail.model.MatchBasketBaseInfo
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveStatic

@RenderedViewHolder(EventSpecialItemVh::class)
class SpecialEventPresenter(
    val liveStatic: MatchBasketDetailLiveStatic,
    val baseInfo: MatchBasketBaseInfo?
) : BasePresenter<Any>(null)
