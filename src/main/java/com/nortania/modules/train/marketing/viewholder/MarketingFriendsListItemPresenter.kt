/*
 * Wraps one HomePosterModel as the data of a MarketingFriendsListItemVh row, passing it unchanged
 * to BaseSelfRefreshPresenter.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomePosterModel

@RenderedViewHolder(MarketingFriendsListItemVh::class)
class MarketingFriendsListItemPresenter(p: HomePosterModel) : BaseSelfRefreshPresenter<HomePosterModel>(p)
