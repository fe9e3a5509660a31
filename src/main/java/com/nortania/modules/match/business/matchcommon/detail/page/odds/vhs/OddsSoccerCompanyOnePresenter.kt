/*
 * Presenter for a soccer odds company row, drawn by OddsSoccerCompanyOneVh. It holds a book, its
 * list position, the company name, an optional highlight flag and a selected flag.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook

@RenderedViewHolder(OddsSoccerCompanyOneVh::class)
class OddsSoccerCompanyOnePresenter(
    book: NewMatchOddsBook,
    val position: Int,
    val companyName: String,
    val highlight: Boolean?,
    selected: Boolean = false
) : BaseSelfRefreshPresenter<NewMatchOddsBook>(book) {

    /**
     * Takes its start value from the constructor argument, which defaults to false. The private
     * setter stops code outside this class from changing it.
     */
    var selected: Boolean = selected
        private set
}
