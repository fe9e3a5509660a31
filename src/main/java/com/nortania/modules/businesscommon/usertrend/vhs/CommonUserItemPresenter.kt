/*
 * Connects one user row to UserFollowManager while the row is bound. It keeps the row's follow
 * state in step with outside follow or unfollow events. It also carries the listener that
 * CommonUserItemVh calls on taps.
 */
package com.nortania.modules.businesscommon.usertrend.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.usertrend.model.CommonUserTrendModel
import com.nortania.modules.mine.service.FollowChangeListener
import com.nortania.modules.mine.service.UserFollowManager

@RenderedViewHolder(CommonUserItemVh::class)
class CommonUserItemPresenter : BaseSelfRefreshPresenter<CommonUserTrendModel>(null), FollowChangeListener {

    var listener: CommonUserItemListener? = null

    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        // Registers under the item id that is current at bind time. The same id is used to
        // unregister, so the item data should not change its id while bound.
        UserFollowManager.instance.addListener(getItemData()?.id, this)
    }

    override fun onFollowChanged(id: String, followState: Int) {
        // Updates the model first, so the refreshSelf redraw reads the new follow state.
        getItemData()?.setFollowState(followState)
        refreshSelf()
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        UserFollowManager.instance.removeListener(getItemData()?.id, this)

        // Dropped on unbind, so taps arriving after this no longer reach the old listener.
        listener = null
    }

}
