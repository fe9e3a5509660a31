/*
 * Callback interface that reports a changed odds choice for a list position.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddCompanyBean

interface OddTrendListener {
    /**
     * Every parameter except position is nullable, so an implementer must cope with a missing id,
     * company list, sender or type.
     */
    fun onOddsChanged(
        position: Int,
        checkedId: Int?,
        companies: List<OddCompanyBean>?,
        sender: OddTrendItemPresenter?,
        oddType: Int?,
    )
}
