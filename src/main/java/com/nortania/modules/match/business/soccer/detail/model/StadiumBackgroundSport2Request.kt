/*
 * Stadium background request with the sport id fixed at 2.
 */
package com.nortania.modules.match.business.soccer.detail.model

class StadiumBackgroundSport2Request(matchId: String?) : StadiumBackgroundRequest("2", matchId)
