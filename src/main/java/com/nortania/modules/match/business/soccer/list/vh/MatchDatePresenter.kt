/*
 * Carries a date row's timestamp in seconds and its tap listener for MatchDateVh; the base
 * presenter gets null item data.
 */
package com.nortania.modules.match.business.soccer.list.vh

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchDateVh::class)
class MatchDatePresenter protected constructor() : BasePresenter<Any>(null) {
    var date: Long? = null
    var listener: MatchDateClickListener? = null
}
