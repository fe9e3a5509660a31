/*
 * Holds a section header row: its title, expanded flag, click listener and the event rows under it
 * in children; the view type is whatever the caller passes.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.textevent

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(ItemDetailLiveEventTitleVh::class)
class ItemDetailLiveEventTitlePresenter(private val viewType: Int, val title: String?) :
    BasePresenter<Any>(null), ViewTyped {

    var expanded: Boolean = false
    var listener: OnTitleClickListener? = null

    override fun getViewType(): Int = viewType

    val children = arrayListOf<ItemDetailLiveEventPresenter>()

}
