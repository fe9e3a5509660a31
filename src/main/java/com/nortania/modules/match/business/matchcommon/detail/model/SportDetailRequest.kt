/*
 * Tab request for a match that passes matchId and the fixed value "2" to MatchTabBaseRequest.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

class SportDetailRequest(matchId: String?) : MatchTabBaseRequest(matchId, "2")
