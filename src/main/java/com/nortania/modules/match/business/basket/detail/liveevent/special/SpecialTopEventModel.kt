package com.nortania.modules.match.business.basket.detail.liveevent.special

import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.basket.detail.model.MatchBasketBaseInfo

// 特殊数据展示
@RenderedViewHolder(EventSpecialTopItemVh::class)
class SpecialTopEventModel(val info: MatchBasketBaseInfo?)
