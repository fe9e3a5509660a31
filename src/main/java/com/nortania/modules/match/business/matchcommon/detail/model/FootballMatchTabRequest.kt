/*
 * Requests match detail tab data with the sport id fixed to "1".
 */
package com.nortania.modules.match.business.matchcommon.detail.model

class FootballMatchTabRequest(matchId: String?) : MatchTabBaseRequest(matchId, "1") {

}
