/*
 * Presenter rendered by CommonSingleAdItemVh that starts with null item data.
 */
package com.nortania.modules.businesscommon.ads

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommonSingleAdItemVh::class)
class SingleAdPresenter//EmptyPresenter
protected constructor() : BaseSelfRefreshPresenter<AdItemData>(null) {
    // Lateinit: reading label before it is assigned throws at runtime.
    lateinit var label: String
    var extraInfo: String? = null
}
