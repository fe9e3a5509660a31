/*
 * Row model for a NewMatchOddsBook in the odds table, drawn by NewOddTableCompanyItemVh. The book
 * is the base presenter's item data, and oddType and the nullable highlight flag sit beside it for
 * the holder.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

@RenderedViewHolder(NewOddTableCompanyItemVh::class)
class NewOddTableCompanyItemPresenter(
    itemData: NewMatchOddsBook
    , val oddType: OddType
    , val highlight: Boolean?
): BaseSelfRefreshPresenter<NewMatchOddsBook>(itemData){

}
