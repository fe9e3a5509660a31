/*
 * Immutable header row data; each label maps to one column of ItemTableTitleItemVh, and the
 * annotation ties it to that holder for rendering.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.partsummary

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(ItemTableTitleItemVh::class)
class TableTitlePresenter(
    val title: String?,
    val period1Label: String?,
    val period2Label: String?,
    val period3Label: String?,
    val period4Label: String?,
    val otLabel: String?,
    val totalLabel: String?,
) : BasePresenter<Any>(null)
