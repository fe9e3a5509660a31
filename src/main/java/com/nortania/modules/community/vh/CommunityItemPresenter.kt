/*
 * Presents one community post row through CommunityItemVh and removes the row once its author is
 * banned. While bound to a self-refresh adapter, it registers a ban listener with UserBanManager
 * keyed by the author's uid. On unbind it removes that listener with the same uid, so bind and
 * unbind calls must pair. voteUp changes the post's vote fields in place and then asks the row to
 * redraw.
 */
package com.nortania.modules.community.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.community.manager.UserBanListener
import com.nortania.modules.community.manager.UserBanManager
import com.nortania.modules.community.model.CommunityBar
import com.nortania.modules.community.model.CommunityItemModel

@RenderedViewHolder(CommunityItemVh::class)
class CommunityItemPresenter(item: CommunityItemModel?,
                             val actionCallback: (String?, String?) -> Unit,
                             val stringCallback: (String?) -> Unit,
                             val barCallback: (String?, CommunityBar) -> Unit,
                             val textCallback: (String) -> Unit) : BaseSelfRefreshPresenter<CommunityItemModel>(item) {
    private val mBanListener = object : UserBanListener {
        override fun onBanChanged(uid: String?, isBanned: Boolean) {
            // Only a ban of this post's author removes the row; an unban or a different uid is
            // ignored.
            if (uid == itemData?.user_base_info?.uid && isBanned) {
                removeSelf()
            }
        }
    }

    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        UserBanManager.instance.addListener(itemData?.user_base_info?.uid, mBanListener)
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        UserBanManager.instance.removeListener(itemData?.user_base_info?.uid, mBanListener)
    }

    fun voteUp() {
        itemData.post_info?.vote_status = 1
        // A null week_vote_num stays null; otherwise, for example, 4 becomes 5 before the refresh.
        itemData.post_info?.week_vote_num = itemData.post_info?.week_vote_num?.plus(1)
        refreshSelf()
    }
}
