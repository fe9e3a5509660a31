/*
 * Holds the company name and detail URL for one company title row drawn by
 * MatchOddPlayCompanyTitleVh; both can be changed only inside this class.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.playmode

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchOddPlayCompanyTitleVh::class)
class MatchOddPlayCompanyTitlePresenter : BasePresenter<Any>(null) {
    var companyName: String? = null
        private set
    var detailUrl: String? = null
        private set
}
