/*
 * Presenter for an OddHistoryPayTitleVh header. It carries title texts, show flags, the odd type,
 * the table rows and a listener, and its base item data is an Int position.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

@RenderedViewHolder(OddHistoryPayTitleVh::class)
class OddHistoryPayTitlePresenter(
    val titleKey: String,
    val showTitle: Boolean,
    val showDivider: Boolean,
    val title: String?,
    val subtitle: String?,
    val oddType: OddType,
    val rows: List<OddTableDataBean>,
    position: Int,
    val listener: OddTableListener,
) : BaseSelfRefreshPresenter<Int>(position) {

    /**
     * Held apart from the base item data. Assigning it later changes only this field, and the base
     * keeps the constructor value. It then calls refreshSelf so the row redraws.
     */
    var position: Int = position
        set(value) {
            field = value
            refreshSelf()
        }
}
