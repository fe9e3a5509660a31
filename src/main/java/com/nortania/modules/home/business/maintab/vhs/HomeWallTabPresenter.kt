/*
 * Holds a wall tab's model, an optional filter and a callback taking a string and user list;
 * setting filter stores the value, then calls refreshSelf.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(value = HomeWallTabVh::class)
class HomeWallTabPresenter(
   val tabModel: HomeWallTabModel,
   filter:String?,
   val callback: (String?, List<HomeWallUserModel>?) -> Unit,
): BaseSelfRefreshPresenter<Any>(null) {
   var filter: String? = filter
      set(value) {
         field = value
         refreshSelf()
      }
}
