/*
 * Generic over a self-refreshing presenter of user models. It acts as a follow-change listener,
 * and any follow change calls refresh with no page, size or callback, ignoring the uid and state
 * it was given.
 */
package com.nortania.modules.home.business.recommend.viewholders

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.modules.businesscommon.model.CommonUserModel
import com.nortania.modules.mine.service.FollowChangeListener

class RecUserRefresher<T : BaseSelfRefreshPresenter<out CommonUserModel?>> : FollowChangeListener {
    fun refresh(page: Int? = null, size: Int? = null, callback: (() -> Unit)? = null) {
        throw NullPointerException()
    }

    override fun onFollowChanged(uid: String, followState: Int) = refresh()
}
