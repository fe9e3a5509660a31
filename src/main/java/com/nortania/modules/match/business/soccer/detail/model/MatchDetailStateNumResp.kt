package com.nortania.modules.match.business.soccer.detail.model

/** The collect/state counter of the detail header is the same answer for both sports. */
typealias MatchDetailStateNumResp = com.nortania.modules.match.business.basket.detail.model.MatchDetailStateNumResp
