/*
 * Hands a non-null follow response to the self-refreshing base presenter for UserFollowItemVh,
 * keeping no property of its own.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeFollowResponse

@RenderedViewHolder(value = UserFollowItemVh::class)
class UserFollowPresenter(response: HomeFollowResponse) :
	BaseSelfRefreshPresenter<HomeFollowResponse>(response)
