/*
 * Holds three optional text values for a row drawn by MatchInjuryLineVh; the setters are private,
 * so only code inside this class can assign them.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchInjuryLineVh::class)
class MatchInjuryLinePresenter protected constructor() : BasePresenter<Any>(null) {
    var firstText: String? = null
        private set
    var secondText: String? = null
        private set
    var thirdText: String? = null
        private set
}
