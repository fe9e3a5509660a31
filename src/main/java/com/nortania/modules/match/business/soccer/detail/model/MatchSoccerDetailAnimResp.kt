package com.nortania.modules.match.business.soccer.detail.model

/** The animation answer (anime_url) is the same for both sports. */
typealias MatchSoccerDetailAnimResp = com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailAnimResp
