/*
 * Builds click parameters for the article detail page and sends all of them under one event name,
 * "click_article_detail". Some public methods fix a module_name label and hand off to one of three
 * private builders, and others take module_name from the caller. Every map always holds
 * module_name and item_type "article_id". It gets item_id, item_index, item_extra or item_info
 * only when the matching argument is non-null, so the receiver sees absent keys rather than empty
 * values. All calls end in sendArticleEvent, the one place that names the event.
 */
package app.analytics

import java.util.HashMap

/**
 * 文章详情页的统一埋点 Tracker。
 */
object ArticleTracker {

    // ===== 基础事件 =====

    /** 点赞按钮点击 */
    fun trackLike(articleId: String?, likeCount: String?) {
        // The count lands in item_extra as text, so "12" gives item_extra=12, and a null count
        // leaves the key out.
        reportArticleActionExtra("点赞", articleId, likeCount)
    }

    /** 收藏按钮点击 */
    fun trackCollect(articleId: String?, isCollected: String?) {
        // The collected state goes into item_extra exactly as passed, with no item_index.
        reportArticleActionExtra("收藏", articleId, isCollected)
    }

    /** 评论框点击 */
    fun trackCommentBox(articleId: String?) {
        reportArticleSimple("评论框", articleId)
    }

    /** 快速回复点击 */
    fun trackQuickReply(articleId: String?) {
        reportArticleSimple("快速回复", articleId)
    }

    /** 更多按钮点击 */
    fun trackMore(articleId: String?) {
        reportArticleSimple("更多", articleId)
    }

    // ===== 带序号事件 =====

    /** 点赞操作（带序号） */
    fun trackLikeWithIndex(articleId: String?, itemIndex: String?, likeCount: String?) {
        // This uses the same module_name as trackLike, so the two events differ only in whether
        // item_index is present.
        reportArticleAction("点赞", articleId, itemIndex, likeCount)
    }

    // ===== 内部工具方法 =====

    /** 上报标准文章事件：module_name + item_type + item_id + item_index + item_extra */
    private fun reportArticleAction(
        moduleName: String,
        articleId: String?,
        itemIndex: String?,
        itemExtra: String?
    ) {
        val params = HashMap<String, String>().apply {
            put("module_name", moduleName)
            put("item_type", "article_id")
            if (articleId != null) put("item_id", articleId)
            // itemIndex is already a String, so toString() returns the same text.
            if (itemIndex != null) put("item_index", itemIndex.toString())
            if (itemExtra != null) put("item_extra", itemExtra)
        }
        sendArticleEvent(params)
    }

    /** 上报简化文章事件：module_name + item_type + item_id */
    private fun reportArticleSimple(moduleName: String, articleId: String?) {
        val params = HashMap<String, String>().apply {
            put("module_name", moduleName)
            put("item_type", "article_id")
            if (articleId != null) put("item_id", articleId)
        }
        sendArticleEvent(params)
    }

    /** 上报带额外信息的文章事件 */
    private fun reportArticleActionExtra(
        moduleName: String,
        articleId: String?,
        itemExtra: String?
    ) {
        val params = HashMap<String, String>().apply {
            put("module_name", moduleName)
            put("item_type", "article_id")
            if (articleId != null) put("item_id", articleId)
            if (itemExtra != null) put("item_extra", itemExtra)
        }
        sendArticleEvent(params)
    }

    /** 发送文章事件到埋点系统 */
    private fun sendArticleEvent(params: Map<String, String>) {
        // This is the shared sink for every method here, so changing this name moves all article
        // detail clicks to another event at once.
        EventTracker.instance.trackEventByName("click_article_detail", params)
    }

    /** 上报带自定义 item_info 的文章事件 */
    fun trackArticleInfo(
        moduleName: String,
        articleId: String?,
        itemIndex: String?,
        itemInfo: String?
    ) {
        // The caller's text goes to item_info, not item_extra, so the key differs from the
        // built-in like and collect events.
        val params = HashMap<String, String>().apply {
            put("module_name", moduleName)
            put("item_type", "article_id")
            if (articleId != null) put("item_id", articleId)
            if (itemIndex != null) put("item_index", itemIndex)
            if (itemInfo != null) put("item_info", itemInfo)
        }
        sendArticleEvent(params)
    }

    /** 上报带自定义 item_info 的文章事件 */
    fun trackArticleInfoWithIndex(
        moduleName: String,
        articleId: String?,
        itemIndex: String?,
        itemInfo: String?
    ) {
        // This builds exactly the same map as trackArticleInfo, so identical arguments give
        // identical events.
        val params = HashMap<String, String>().apply {
            put("module_name", moduleName)
            put("item_type", "article_id")
            if (articleId != null) put("item_id", articleId)
            if (itemIndex != null) put("item_index", itemIndex)
            if (itemInfo != null) put("item_info", itemInfo)
        }
        sendArticleEvent(params)
    }

    /** 上报带序号的文章事件 */
    fun trackArticleIndex(moduleName: String, articleId: String?, itemIndex: String?) {
        val params = HashMap<String, String>().apply {
            put("module_name", moduleName)
            put("item_type", "article_id")
            if (articleId != null) put("item_id", articleId)
            if (itemIndex != null) put("item_index", itemIndex.toString())
        }
        sendArticleEvent(params)
    }

}
