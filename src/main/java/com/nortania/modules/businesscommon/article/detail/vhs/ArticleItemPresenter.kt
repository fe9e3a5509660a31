/*
 * Wraps one ArticleCommentsModel as a list item, and the RenderedViewHolder annotation ties it to
 * ArticleItemVh for display.
 */
package com.nortania.modules.businesscommon.article.detail.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.model.ArticleCommentsModel

@RenderedViewHolder(ArticleItemVh::class)
class ArticleItemPresenter(model: ArticleCommentsModel?) :
    BasePresenter<ArticleCommentsModel>(model)
