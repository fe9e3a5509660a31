/*
 * Follow-action and lifecycle holder for an article presenter. AbstractArticlePresenter and
 * ArticlePayPresenter call onAttach and onDetach from their adapter bind and unbind. Follow
 * changes, reloads, toggles and follow clicks all funnel into update or invalidate.
 */
package com.nortania.modules.businesscommon.article.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.modules.businesscommon.article.model.CommonArticleModel
import com.nortania.modules.businesscommon.article.action.ActionTarget
import com.nortania.modules.mine.service.FollowChangeListener

class ArticleActionPresenter<T : BaseSelfRefreshPresenter<out CommonArticleModel>> :
    FollowChangeListener, ActionTarget {

    fun invalidate() {
        throw NullPointerException()
    }

    fun update(value: Int? = null, extra: Int? = null) {
        throw NullPointerException()
    }

    fun onAttach() {
        throw NullPointerException()
    }

    fun onDetach() {
        throw NullPointerException()
    }

    // Callers' names for the members above.
    override fun onFollowChanged(uid: String, followState: Int) = update(followState)

    fun reload() = invalidate()

    fun toggleFollow() = update()

    /**
     * The click position goes in as extra, leaving value null.
     */
    fun onFollowClick(position: Int) = update(extra = position)

}
