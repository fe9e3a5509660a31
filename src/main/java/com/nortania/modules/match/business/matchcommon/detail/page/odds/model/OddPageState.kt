/*
 * Holds the mutable state of the odds page: the odds type index, the company list and two chosen
 * companies, trend helpers and table rows for a left and a right side, and history results with an
 * offset and a count. Nothing is computed here; callers read and write the fields directly.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import com.nortania.modules.match.business.matchcommon.detail.model.HistorySamePanResponse
import com.nortania.modules.match.business.matchcommon.detail.model.HistorySamePayResponse

class OddPageState {
    /**
     * Starts at 1, while pageIndex starts at 0.
     */
    var oddTypeIndex: Int = 1
    var companyList: List<OddCompanyBean>? = null
    var firstCompany: OddCompanyBean? = null
    var secondCompany: OddCompanyBean? = null
    var leftTrendHelper: OddTrendDataHelper? = null
    var rightTrendHelper: OddTrendDataHelper? = null
    var leftTableList: ArrayList<OddTableDataBean>? = null
    var rightTableList: ArrayList<OddTableDataBean>? = null
    var pageIndex: Int = 0

    var samePayHistory: HistorySamePayResponse? = null
    var samePanOffset: Int = 0
    var samePanHistoryA: HistorySamePanResponse? = null
    var samePanCount: Int = 0
    var samePanHistoryB: HistorySamePanResponse? = null
}
