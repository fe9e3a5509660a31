/*
 * Holds a title, an optional CommonTitleAction and a flag for showing that action, for a row drawn
 * by MatchLineUpCommonTitleVh; all three are assigned only inside this class.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchLineUpCommonTitleVh::class)
class MatchLineUpCommonTitlePresenter protected constructor() : BasePresenter<Any>(null) {
    var titleAction: CommonTitleAction? = null
        private set
    var title: String? = null
        private set
    var showAction: Boolean = false
        private set
}
