/*
 * Holds the model for one article item, starting as null, and a flag that records whether its
 * content has loaded; the annotation links it to its view holder.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeArticleLiaoModel

/**
 * Drawn by ArticleVLiaoItemVh; starts with a null model.
 */
@RenderedViewHolder(ArticleVLiaoItemVh::class) class ArticleLiaoPresenter : BaseSelfRefreshPresenter<HomeArticleLiaoModel>(null) {
    /**
     * Starts false, and nothing in this class changes it, so other code must set and read it.
     */
    var loaded = false
}
