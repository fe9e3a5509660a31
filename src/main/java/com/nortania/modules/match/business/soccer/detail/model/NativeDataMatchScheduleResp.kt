package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** Schedule results of the data tab: head-to-head, recent and future matches of both teams. */
@Keep
class NativeDataMatchScheduleResp {
    var historyBattle: MutableList<NativeMatchModel>? = null
    var homeHistoryMatch: MutableList<NativeMatchModel>? = null
    var awayHistoryMatch: MutableList<NativeMatchModel>? = null
    var homeFutureMatch: MutableList<NativeMatchModel>? = null
    var awayFutureMatch: MutableList<NativeMatchModel>? = null
}
