/*
 * Shorthand for StadiumBackgroundRequest with its first argument fixed to "1".
 */
package com.nortania.modules.match.business.soccer.detail.model

class StadiumBackgroundSport1Request(matchId: String?) : StadiumBackgroundRequest("1", matchId)
