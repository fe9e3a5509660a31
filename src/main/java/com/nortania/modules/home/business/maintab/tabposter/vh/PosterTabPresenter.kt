/*
 * Holds one tab's model with the list size, the tab type and the current time. It re-renders the
 * tab whenever selectedId is assigned.
 */
package com.nortania.modules.home.business.maintab.tabposter.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.tabposter.model.PosterTabModel

@RenderedViewHolder(PosterTabVh::class)
class PosterTabPresenter(model: PosterTabModel,val count:Int,selectedId: String?,val type:String?,val currentTime:String?,val onTabClick:(Int, String?) -> Unit) :
    BaseSelfRefreshPresenter<PosterTabModel>(model) {
    /**
     * Every assignment calls refreshSelf to re-bind this tab, even one that repeats the same
     * value.
     */
    var selectedId: String? = selectedId
        set(value) {
            field=value
            refreshSelf()
        }
}
