/*
 * Presenter for NewDataCompareVh that hands a nullable NativeDataCompareModel to the base as its
 * data, keeps a click callback, and holds a replaceable CompareEditConfig.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.CompareEditConfig
import com.nortania.modules.match.business.soccer.detail.model.NativeDataCompareModel

/**
 * onClick is required at construction, so there is always a callback to invoke, even when the
 * model is null.
 */
@RenderedViewHolder(NewDataCompareVh::class)
class NewDataComparePresenter(
        model: NativeDataCompareModel?,
        val onClick: () -> Unit,
) : BaseSelfRefreshPresenter<NativeDataCompareModel>(model) {

    var compareData: CompareEditConfig? = null
        set(value) {
            // The value is stored before refreshSelf() so the refresh reads the new config;
            // assigning null also refreshes.
            field = value
            refreshSelf()
        }
}
