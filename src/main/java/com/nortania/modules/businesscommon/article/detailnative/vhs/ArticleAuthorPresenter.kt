/*
 * Presents the article author row and keeps its follow state current. It is the ActionSource for
 * its FollowActionHelper and supplies the target id and follow state; the helper is registered
 * when the presenter binds to a self-refresh adapter and unregistered when it unbinds.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.action.ActionSource
import com.nortania.modules.businesscommon.article.action.FollowActionHelper
import com.nortania.modules.businesscommon.model.CommonUserModel

@RenderedViewHolder(ArticleAuthorItemVh::class)
class ArticleAuthorPresenter : BaseSelfRefreshPresenter<CommonUserModel>(null),
    ActionSource {
    /**
     * Reads itemData on every access, so it is null until data is set, because the constructor
     * passes null.
     */
    private val user: CommonUserModel?
        get() = itemData
    private var onFollowStateChanged: (state: Int) -> Unit = {}

    private var actionBinder = FollowActionHelper(this)

    fun getActionBinder(): FollowActionHelper {
        return actionBinder
    }

    /**
     * A null user never matches. On a match the model is updated before refreshSelf, so the redraw
     * shows the new state.
     */
    override fun notifyFollowChanged(userId: String, followState: Int) {
        if (user?.id == userId) {
            user?.followState = followState
            onFollowStateChanged(followState)
            refreshSelf()
        }
    }


    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        actionBinder.register()
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        actionBinder.unregister()
    }


    override fun getTargetId(): String? {
        return user?.id
    }

    override fun getFollowState(): Int? {
        return user?.followState
    }

}
