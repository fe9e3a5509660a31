/*
 * Presenter for the paid-article row rendered by NewArticlePayItemVh. It ties its
 * ArticleActionPresenter's attach and detach to binding with the self-refresh adapter, as
 * AbstractArticlePresenter does, but has none of its state codes or refresh flags.
 */
package com.nortania.modules.businesscommon.article.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.model.CommonArticleModel

@RenderedViewHolder(value = NewArticlePayItemVh::class)
class ArticlePayPresenter : BaseSelfRefreshPresenter<CommonArticleModel>(null) {
    lateinit var actionHolder: ArticleActionPresenter<ArticlePayPresenter>

    var pending: Boolean = false
        private set

    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        actionHolder.onAttach()
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        actionHolder.onDetach()
    }

}
