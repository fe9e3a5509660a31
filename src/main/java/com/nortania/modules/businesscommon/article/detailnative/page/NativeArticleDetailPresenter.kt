package com.nortania.modules.businesscommon.article.detailnative.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.CommonUserModel

/**
 * 原生文章详情Presenter
 */
interface NativeArticleDetailPresenter : BaseMvpContract.IMvpPresenter {

    /**
     * 加载文章详情
     */
    fun loadArticleDetail()

    /**
     * Returns null when no author is known, so callers must handle a missing author.
     */
    fun getAuthor(): CommonUserModel?

    /**
     * 绑定界面
     */
    fun bindView(view: NativeArticleDetailView)

    /**
     * 加载评论
     */
    fun loadMoreComments()

    /**
     * 重新加载评论列表
     */
    fun refreshComments()

    /**
     * 获取评论数据
     */
    fun getCommentPagination(): Pair<Boolean, Int>?

    /**
     * 加载相关文章
     */
    fun loadRelatedArticles()

    fun likeArticle()

    fun followAuthor()

    /**
     * Returns null when no like state is available, so callers must check before reading the pair.
     */
    fun getLikeState(): Pair<Boolean, Int>?

    fun shareArticle()

    fun reportArticle()
}
