package com.nortania.modules.businesscommon.article.detailnative.page

import androidx.fragment.app.Fragment

import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.detail.ArticleDetailPageView
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleDetailResp
import com.nortania.modules.businesscommon.article.detailnative.vhs.ArticleAuthorPresenter

/**
 * 原生文章详情View
 */
interface NativeArticleDetailView : ArticleDetailPageView {

    /**
     * 显示文章详情
     */
    fun renderArticleDetail(author: ArticleAuthorPresenter?, detail: ArticleDetailResp?)

    /**
     * 显示错误信息
     */
    fun showLoadError(code: Int?, message: String?)

    /**
     * 显示评论错误
     */
    fun showCommentError(code: Int?, message: String?)

    /**
     * 显示文章评论
     */
    fun appendComment(comment: ArticleCommentModel?)

    /**
     * The return type is nullable, so the view may have no Fragment to hand out. Callers must
     * check before using it.
     */
    fun getFragment(): Fragment?

    fun renderArticleList(list: List<Any?>?, source: String? = null)
}
