package com.nortania.modules.businesscommon.article.detailnative.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.CommonUserModel

/**
 * 原生文章详情Presenter
 */
interface NativeArticleDetailPresenter : BaseMvpContract.IMvpPresenter {

    /**
     * 绑定界面
     */
    fun attachView(view: NativeArticleDetailView)

    /**
     * 加载文章详情（内容、广告、打赏、点赞收藏状态）
     */
    fun loadData()

    /**
     * 加载评论
     */
    fun loadMoreComments()

    /**
     * 重新加载评论列表
     */
    fun refreshComments()

    /**
     * Returns the optimistic (liked, count), or null when the login check intercepted.
     */
    fun toggleLike(): Pair<Boolean, Int>?

    /**
     * Returns the optimistic (collected, count), or null when the login check intercepted.
     */
    fun toggleCollect(): Pair<Boolean, Int>?

    /**
     * 查询可用的免费阅读次数
     */
    fun queryUsableNum()

    /**
     * 使用一次免费阅读
     */
    fun reduceNum()

    fun refreshStates()

    fun pauseVideo()

    fun resumeVideo()

    /**
     * Returns null when no author is known, so callers must handle a missing author.
     */
    fun getAuthor(): CommonUserModel?
}
