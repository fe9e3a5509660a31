/*
 * Callback interface that hands back the table rows for a list position. Each call also carries
 * flags for showing a title and a divider, plus a header presenter.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean

interface OddTableListener {
    /**
     * Gets the rows for a position with an OddHistoryPayTitlePresenter as the header.
     */
    fun onRowsUpdated(
        position: Int,
        rows: List<OddTableDataBean>,
        showTitle: Boolean,
        showDivider: Boolean,
        header: OddHistoryPayTitlePresenter,
    )

    /**
     * This variant receives an NewOddHistoryPayTitlePresenter header instead of the "2" version.
     */
    fun onTitleRowsUpdated(
        position: Int,
        rows: List<OddTableDataBean>,
        showTitle: Boolean,
        showDivider: Boolean,
        header: NewOddHistoryPayTitlePresenter,
    )
}
