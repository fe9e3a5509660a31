/*
 * Carries a whole list of HomePosterModel as one item's data, so a single MarketingFriendsListVh
 * row gets every poster rather than one per row.
 */
package com.nortania.modules.train.marketing.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomePosterModel

@RenderedViewHolder(MarketingFriendsListVh::class)
class MarketingFriendsListPresenter(listBean: List<HomePosterModel>) : BaseSelfRefreshPresenter<List<HomePosterModel>>(listBean)
