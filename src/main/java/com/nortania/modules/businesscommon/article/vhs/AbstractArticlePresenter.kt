/*
 * Base presenter for article list items: binding to and unbinding from the self-refresh adapter
 * drives its ArticleActionPresenter's onAttach and onDetach. The companion's state codes are
 * matched by CommonArticleVideoVh.onBindArea against its payloads.
 */
package com.nortania.modules.businesscommon.article.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.modules.businesscommon.article.model.CommonArticleModel

/**
 * 提取共用信息，懒刷新
 */
abstract class AbstractArticlePresenter<T : CommonArticleModel> protected constructor() :
    BaseSelfRefreshPresenter<T>(null) {

    //接受vh的回调
    var listener: PresenterListener? = null
        private set

    //接受ArticleActionPresenter
    lateinit var actionHolder: ArticleActionPresenter<AbstractArticlePresenter<T>>
    var pendingRefresh: Boolean = false
    var active: Boolean = false
    var refreshQueued: Boolean = false
        private set
    var attached: Boolean = false
        private set


    /**
     * actionHolder is lateinit, so it must be assigned before binding or this throws
     * UninitializedPropertyAccessException.
     */
    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        actionHolder.onAttach()
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        actionHolder.onDetach()
    }


    /**
     * refreshSelf runs either way; pendingRefresh only decides whether refreshQueued is also set.
     */
    fun refreshIfNeeded() {
        if (pendingRefresh) {
            refreshQueued = true
        }
        refreshSelf()
    }

    fun notifyShareChanged() {
        notifyStateChange(STATE_LIKE_CHANGE)

    }

    companion object {
        const val STATE_VISIBLE = 101
        const val STATE_INVISIBLE = 102
        const val STATE_LIKE_CHANGE = 103
    }

}
