/*
 * Presenter for TechStateTitleVh with null initial data and no extra fields.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(TechStateTitleVh::class)
class TechStateTitlePresenter : BaseSelfRefreshPresenter<Any?>(null) {
}
