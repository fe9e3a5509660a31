/*
 * Methods the MVP view implements to show odds: books for a match and odd type, plain or data row
 * lists, a full refresh, or rows for one odd type.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType

interface OddsListView : BaseMvpContract.IMvpView {
    fun renderOddsBooks(
        books: ArrayList<NewMatchOddsBook>,
        matchId: String,
        oddType: OddType
    )

    fun renderList(list: List<Any>)
    /**
     * isTotal defaults to false, and callers may also pass null explicitly.
     */
    fun renderDataList(dataList: List<Any>?, isTotal: Boolean? = false)
    fun refreshList()
    fun renderOddTypeList(oddType: OddType, bookList: List<Any>?)
}
