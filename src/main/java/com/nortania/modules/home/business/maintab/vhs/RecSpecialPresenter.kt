/*
 * Carries a nullable special model and a subscribe callback for PageRecSpecialVh; subscribe sets
 * isSubscribe to "1" on the model, if present, then calls refreshSelf.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecSpecialModel

@RenderedViewHolder(value = PageRecSpecialVh::class)
class RecSpecialPresenter(
   val special: HomeRecSpecialModel?,
   val onSubscribe: (String?) -> Unit
) : BaseSelfRefreshPresenter<HomeRecSpecialModel>(special) {

   fun subscribe() {
      special?.isSubscribe = "1"
      refreshSelf()
   }

}
