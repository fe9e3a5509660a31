/*
 * Presents a user row related to the article with the same follow wiring as
 * ArticleAuthorPresenter. It is the ActionSource for its FollowActionHelper, registers the helper
 * on adapter bind, unregisters it on unbind, and redraws when the matching user's follow state
 * changes.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.action.ActionSource
import com.nortania.modules.businesscommon.article.action.FollowActionHelper
import com.nortania.modules.businesscommon.model.CommonUserModel

@RenderedViewHolder(ArticleRelevantUserItemVh::class)
class ArticleRelevantUserPresenter(model: CommonUserModel?):
    BaseSelfRefreshPresenter<CommonUserModel>(model), ActionSource {
    /**
     * Set once from the constructor argument, not read from itemData.
     */
    private val user: CommonUserModel? = model

    private val actionBinder = FollowActionHelper(this)

    fun getActionBinder(): FollowActionHelper {
        return actionBinder
    }

    /**
     * Writes the new state into the model before refreshSelf. A null user never matches.
     */
    override fun notifyFollowChanged(userId: String, followState: Int) {
        if (user?.id == userId) {
            user?.followState = followState
            refreshSelf()
        }
    }

    override fun getTargetId(): String? {
        return user?.id
    }

    override fun getFollowState(): Int? {
        return user?.followState
    }

    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        actionBinder.register()
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        actionBinder.unregister()
    }

}
