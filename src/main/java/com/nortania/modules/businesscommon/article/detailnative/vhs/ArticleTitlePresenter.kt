/*
 * Presents the article title row; it adds nothing to BasePresenter and only ties
 * CommonArticleModel to ArticleTitleItemVh.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.model.CommonArticleModel

@RenderedViewHolder(ArticleTitleItemVh::class)
class ArticleTitlePresenter(model: CommonArticleModel?) : BasePresenter<CommonArticleModel>(model) {

}
