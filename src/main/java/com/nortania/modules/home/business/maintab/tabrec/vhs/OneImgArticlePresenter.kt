/*
 * Marks a CommonArticleModel item for rendering by EventInformationOneImgItemVh through the
 * annotation; the protected no-argument constructor starts it with null item data.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.model.CommonArticleModel

@RenderedViewHolder(EventInformationOneImgItemVh::class)
class OneImgArticlePresenter protected constructor() :
    BaseSelfRefreshPresenter<CommonArticleModel>(null)
