/*
 * Connects an ActionSource to UserFollowManager: register adds this helper as the listener for the
 * source's current target id, onFollowChanged passes updates back to the source, and toggleFollow
 * asks for the opposite state.
 */
package com.nortania.modules.businesscommon.article.action

import com.nortania.modules.mine.service.FollowChangeListener
import com.nortania.modules.mine.service.UserFollowManager

class FollowActionHelper(private val target: ActionSource) : FollowChangeListener {

    override fun onFollowChanged(targetId: String, followState: Int) {
        target.notifyFollowChanged(targetId,followState)
    }

    fun toggleFollow(msg: Int? = null, code: Int? = null) {
        // Only states 0 and 1 flip; any other value, including null, returns without sending a
        // request.
        val newFollow = when (target.getFollowState()) {
            0 -> 1
            1 -> 0
            else -> return
        }

        UserFollowManager.instance.followTarget(target.getTargetId(), newFollow)
    }

    fun register() {
        UserFollowManager.instance.addListener(target.getTargetId(), this)
    }

    fun unregister() {
        UserFollowManager.instance.removeListener(target.getTargetId(), this)
    }
}
