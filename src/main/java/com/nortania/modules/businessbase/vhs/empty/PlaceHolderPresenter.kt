/*
 * Carries an optional color and an optional pixel height for the CommonPlaceHolderVh spacer row,
 * and the holder fills in a default for either one when it is null.
 */
package com.nortania.modules.businessbase.vhs.empty

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommonPlaceHolderVh::class)
class PlaceHolderPresenter(
    val backgroundColor: Int? = null,
    val height: Int? = null,
) : BaseSelfRefreshPresenter<Any>(null) {

}
