/*
 * Header presenter for the injury info section with no item data; title and subtitle start null
 * and can be set freely.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchInjuryInfoHeadVh::class)
class MatchInjuryInfoHeadPresenter : BasePresenter<Any?>(null) {
    /**
     * 标题
     */
    var title: String? = null

    /**
     * 副标题
     */
    var subtitle: String? = null
}
