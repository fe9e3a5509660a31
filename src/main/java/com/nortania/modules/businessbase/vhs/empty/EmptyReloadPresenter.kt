/*
 * Presenter for CommonEmptyReloadVh. It holds whether the reload button shows and the callback
 * that button's taps invoke.
 */
package com.nortania.modules.businessbase.vhs.empty

import android.view.View
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommonEmptyReloadVh::class)
class EmptyReloadPresenter(
    val showReload: Boolean,
    val clickListener: ((view: View) -> Unit)?,
) : BaseSelfRefreshPresenter<Any>(null) {

}
