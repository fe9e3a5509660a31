/*
 * Holds a heading string and an optional list of lineup titles for a row drawn by
 * MatchLineupTitleVh; reading the lateinit title before it is assigned throws.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.MatchLineUpTitle

@RenderedViewHolder(MatchLineupTitleVh::class)
class MatchLineupTitlePresenter protected constructor() : BasePresenter<Any>(null) {
    lateinit var title: String
        private set
    var titles: List<MatchLineUpTitle>? = null
        private set
}
