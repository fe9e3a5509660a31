package com.nortania.modules.match.business.matchcommon.detail.sp

import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook
import java.io.Serializable

/**
 * Wrapper that lets the odds book list be turned into JSON and stored under one preference key.
 */
class OddsEditSpManagerData : Serializable {
    var list: ArrayList<NewMatchOddsBook>? = null
}
