/*
 * Presenter for a NewOddArrowsTitle row. It holds a title string, a selected flag that can change,
 * an OddType and an onChange callback that takes a type and a flag.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

@RenderedViewHolder(NewOddArrowsTitle::class)
class OddArrowsTitlePresenter(
    itemData: String,
    var isSelected: Boolean,
    val oddType: OddType,
    val onChange:(type: OddType, boolean: Boolean) -> Unit
): BaseSelfRefreshPresenter<String>(itemData)
