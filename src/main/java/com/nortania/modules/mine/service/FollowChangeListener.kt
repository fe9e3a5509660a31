/*
 * Receives follow-state changes from UserFollowManager, keyed by the target uid.
 */
package com.nortania.modules.mine.service

interface FollowChangeListener {
    /**
     * 通用的关注回调，只返回对象的id和对应的关注状态
     */
    fun onFollowChanged(uid: String, followState: Int)
}
