/*
 * Passes the constructor's non-null title straight to the base presenter as its String data, for
 * NewDataCommonTitleVh.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(NewDataCommonTitleVh::class)
class NewDataCommonTitlePresenter(title: String) : BaseSelfRefreshPresenter<String>(title) {
}
