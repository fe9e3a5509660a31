/*
 * Presents the article's bottom info row; it adds nothing to BasePresenter and only ties
 * CommonArticleModel to ArticleBottomInfoItemVh.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.model.CommonArticleModel

@RenderedViewHolder(ArticleBottomInfoItemVh::class)
class ArticleBottomInfoPresenter(model: CommonArticleModel?) : BasePresenter<CommonArticleModel>(model) {

}
