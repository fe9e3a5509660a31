package com.nortania.modules.home.business.recommend.viewholders

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecUserListModel

@RenderedViewHolder(CommonRecUserListVh::class)
class RecUserListPresenter protected constructor() :
    BaseSelfRefreshPresenter<HomeRecUserListModel>(null) {
    /**
     * Both flags below can only be changed inside this class; other code just reads them.
     */
    var userPresenters: List<RecUserItemPresenter>? = null
    var isLoading = false
        private set
    var isHasMore = false
        private set

}
