/*
 * Presenter for NewDataRecordFeatureVh that starts with null data and declares no state of its
 * own.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(NewDataRecordFeatureVh::class)
class NewDataRecordFeaturePresenter : BaseSelfRefreshPresenter<Any?>(null) {
}
