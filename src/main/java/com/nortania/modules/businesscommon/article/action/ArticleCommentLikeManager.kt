/*
 * Keeps one shared registry of like-state listeners, keyed by article and comment, and switches a
 * comment's like state through a network request. like() works out the flipped state and count and
 * sends a CommentCollectRequest. When the response arrives, it passes either the new state or the
 * original state to the optional per-call callback, then to every listener registered under the
 * same article:comment key. Blank IDs make adding, removing and notifying do nothing, yet like()
 * still sends the request when both IDs are non-null.
 */
package com.nortania.modules.businesscommon.article.action

import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.businesscommon.article.comments.model.CommentCollectRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import kotlin.math.max

/**
 * 评论点赞同步的单例协调器，用于在评论点赞状态变化后把结果分发给所有订阅者。
 */
class ArticleCommentLikeManager private constructor() {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the instance under a lock on first access, so callers that
         * race on first use all get the same object.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ArticleCommentLikeManager() }
        fun getInstanceLazy() = instance
    }

    /**
     * Each list holds distinct callbacks for one key; a list is created on its first add and stays
     * in the map even after it becomes empty.
     */
    private val listenersByKey = HashMap<String?, ArrayList<ShareResultCallback>>()
    /**
     * 生成唯一key
     *
     * @param articleId 文章ID
     * @param commentId 评论ID
     * @return key，任一参数为空时返回 null
     */
    private fun makeKey(articleId: String?, commentId: String?): String? {
        if (articleId.isNullOrBlank() || commentId.isNullOrBlank()) {
            return null
        }
        // For example, "a1" and "c9" give "a1:c9"; add, remove and notify must use the same pair
        // to meet.
        return "$articleId:$commentId"
    }


    /**
     * 分发状态
     *
     * @param articleId 文章ID
     * @param commentId 评论ID
     * @param isLiked 是否已经点赞
     * @param likeCount 点赞次数
     */
    private fun notifyListeners(
        articleId: String?,
        commentId: String?,
        isLiked: Boolean,
        likeCount: Int
    ) {
        val key = makeKey(articleId, commentId) ?: return
        // Callbacks run in the order they were added.
        listenersByKey[key]?.forEach { callback ->
            callback.onAction(articleId, commentId, isLiked, likeCount)
        }
    }

    /**
     * 添加点赞状态的监听
     *
     * @param articleId 文章ID
     * @param commentId 评论ID
     * @param listener 状态监听 [ShareResultCallback]
     */
    fun addListener(articleId: String?, commentId: String?, listener: ShareResultCallback?) {

        val key = makeKey(articleId, commentId) ?: return
        // A null listener is ignored only after the key check, so no empty list is created for it.
        if (listener == null) return
        val listeners = listenersByKey.getOrPut(key) { ArrayList() }
        // contains() compares with equals, so adding an equal listener twice still registers it
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 移除点赞状态的监听
     *
     * @param articleId 文章ID
     * @param commentId 评论ID
     * @param listener 状态监听 [ShareResultCallback]
     */
    fun removeListener(articleId: String?, commentId: String?, listener: ShareResultCallback?) {
        val key = makeKey(articleId, commentId) ?: return
        listenersByKey[key]?.remove(listener)
    }

    /**
     * 切换评论点赞状态（整套逻辑: 校验登录 -> 计算目标状态 -> 请求 -> 成功 Notify -> (失败 -> 恢复状态并 Notify)）
     *
     * @param articleId 文章ID
     * @param commentId 评论ID
     * @param liked 是否已经点赞
     * @param likeCount 点赞次数
     * @param callback 请求结果回调
     * @return 目标点赞状态和点赞数，未发起请求时返回 null
     */
    fun like(
        articleId: String?,
        commentId: String?,
        liked: Boolean?,
        likeCount: Int?,
        callback: ShareCallback? = null
    ): Pair<Boolean, Int>? {
        if (articleId == null || commentId == null) {
            return null
        }
        // When the login check returns true, no request is sent and null is returned, so callers
        // keep their current state.
        if (UserLoginManager.instance.launchLoginIfNeeded()) return null
        val previousLiked = liked ?: false
        val previousLikeCount = likeCount ?: 0
        val targetLiked = !previousLiked
        // For example, liked=true with 5 likes gives (false, 4), and liked=null with a null count
        // gives (true, 1); max keeps an unlike at 0 from going negative.
        val targetLikeCount = if (targetLiked) {
            previousLikeCount + 1
        } else {
            max(0, previousLikeCount - 1)
        }
        val request = CommentCollectRequest(articleId = articleId, commentId = commentId, collect = targetLiked)
        HttpClient.getInstance().send(request, object : BusinessCallback<Any?>() {
            override fun onSuccess(result: Any?) {
                // The per-call callback hears first, with true as its success flag; the registered
                // listeners hear after it.
                callback?.onShare(true, articleId, targetLiked, targetLikeCount)
                notifyListeners(articleId, commentId, targetLiked, targetLikeCount)
            }

            override fun onError(error: Exception?, requestException: BusinessRequestException?) {
                // On error, the original state goes out, so a caller that already applied the
                // returned pair can roll it back.
                callback?.onShare(false, articleId, previousLiked, previousLikeCount)
                notifyListeners(articleId, commentId, previousLiked, previousLikeCount)
                ArenaToast.toast("点赞失败")
            }
        })
        // The pair is returned at once, before the response, so the caller can show the new state
        // right away.
        return Pair(targetLiked, targetLikeCount)
    }
}
