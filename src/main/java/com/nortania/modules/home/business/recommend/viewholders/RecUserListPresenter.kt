package com.nortania.modules.home.business.recommend.viewholders

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecUserListModel

@RenderedViewHolder(CommonRecUserListVh::class)
class RecUserListPresenter :
    BaseSelfRefreshPresenter<HomeRecUserListModel>(null) {
    /**
     * Both flags below are set by the code that builds the row; the view holder reads them.
     */
    var userPresenters: List<RecUserItemPresenter>? = null
    var isLoading = false
    var isHasMore = false

}
