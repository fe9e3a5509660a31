package com.nortania.modules.businesscommon.article.action

/**
 * 通用关注逻辑封装。
 */
interface ActionSource {
    /** 当前目标 ID */
    fun getTargetId(): String?

    /** 当前关注状态码 */
    fun getFollowState(): Int?

    /** 关注状态变化时回调 */
    fun notifyFollowChanged(targetId: String, isFollowing: Int)
}
