/*
 * Shows one recommended user and redraws the row when that user's follow state changes anywhere in
 * the app. While the row is bound to the self-refresh adapter, it stays registered with the shared
 * follow manager under the author's id. Unbinding removes it.
 */
package com.nortania.modules.home.business.recommend.viewholders

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.model.ArticleAuthorModel
import com.nortania.modules.mine.service.FollowChangeListener
import com.nortania.modules.mine.service.UserFollowManager

@RenderedViewHolder(CommonRecUserItemVh::class)
class RecUserItemPresenter protected constructor() :
    BaseSelfRefreshPresenter<ArticleAuthorModel>(null), FollowChangeListener {
    var callback: RecUserItemClickListener? = null
    lateinit var listenerHolder: RecUserRefresher<RecUserItemPresenter>

    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        UserFollowManager.instance.addListener(itemData?.id, this)
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        UserFollowManager.instance.removeListener(itemData?.id, this)
    }

    /**
     * Notifications for other users are ignored; a match copies the new state into the model
     * before refreshing, so the redraw shows it.
     */
    override fun onFollowChanged(userId: String, newState: Int) {
        if (itemData?.id == userId) {
            itemData?.followState = newState
            refreshSelf()
        }
    }
}
