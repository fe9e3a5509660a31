package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** /match/football/detail: the match, its technical statistics and its phase events. */
@Keep
class MatchSoccerDetailLiveResp {
    @SerializedName("match_info")
    var mMatchSoccerInfo: MatchSoccerBaseInfo? = null

    @SerializedName("static_list")
    var staticList: List<LiveStatic>? = null

    @SerializedName("ext_static_list")
    var extStaticList: List<MatchSoccerOtherLiveData>? = null

    @SerializedName("event_phase_list")
    var eventPhaseList: List<MatchSoccerPhaseEvent>? = null

    @SerializedName("event_list")
    var eventList: List<MatchSoccerPhaseEvent>? = null

    @SerializedName("jc_reverse_notice")
    var jcReverseNotice: String? = null

    /** A counted statistic of the header (attacks, shots, possession ...) for both teams. */
    @Keep
    class LiveStatic {
        @SerializedName("type_id")
        var typeId: String? = null

        @SerializedName("team1")
        var team1: Int? = null

        @SerializedName("team2")
        var team2: Int? = null
    }
}
