/*
 * Holds an AdItemData as itemData. The annotation pairs it with ArticleAdItemVh, which draws it
 * and calls removeSelf when the ad is closed.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.ads.AdItemData

@RenderedViewHolder(ArticleAdItemVh::class)
class ArticleAdPresenter protected constructor() : BaseSelfRefreshPresenter<AdItemData>(null)
