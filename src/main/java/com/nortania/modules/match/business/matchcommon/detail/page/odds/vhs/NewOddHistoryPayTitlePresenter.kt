/*
 * Row model for the odds table's pay and history title, drawn by NewOddHistoryPayTitleVh. It holds
 * the title, the pay and history flags, the pay label and note, the odd type, the table rows and
 * an OddTableListener, plus an index that can change after construction.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

@RenderedViewHolder(NewOddHistoryPayTitleVh::class)
class NewOddHistoryPayTitlePresenter(
    val title: String
    , val enabled: Boolean?
    , val hasPay: Boolean
    , val hasHistory: Boolean
    , val payLabel: String?
    , val payNote: String?
    , val oddType: OddType
    , val tableData: List<OddTableDataBean>?
    ,  index: Int
    , val actions: OddTableListener
): BaseSelfRefreshPresenter<Int>(index){

    /**
     * Only updateIndex can change this value, because the setter is private, and each change is
     * followed by refreshSelf; the value given to the base class at construction stays as it was.
     */
    var index: Int = index
        private set

    fun updateIndex(index: Int){
        this.index = index
        refreshSelf()
    }
}
