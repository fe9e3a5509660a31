/*
 * Declares a follow placeholder item with no model, whose title only this class may assign.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(HomeListPageFollowDefaultVh::class) class HomeListFollowDefaultPresenter protected constructor() : BaseSelfRefreshPresenter<Any>(null) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, because
     * lateinit has no default value.
     */
    lateinit var title: String
        private set
}
