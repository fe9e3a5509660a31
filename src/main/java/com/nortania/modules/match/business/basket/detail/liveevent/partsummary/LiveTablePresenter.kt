/*
 * Row model for the score table; its dataList is the item list that the nested list in
 * ItemLiveTableVh renders.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.partsummary

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

/**
 * 描述：具体比赛数据
 *
 */
@RenderedViewHolder(ItemLiveTableVh::class)
class LiveTablePresenter : BasePresenter<Any>(null) {
    var dataList: List<Any>? = null
}
