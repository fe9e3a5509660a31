/*
 * Opens the article detail page by starting a router request to "/article/detail" with
 * article_url, to_comment and source as extras. A null context or a null or empty url returns
 * without navigating.
 */
package app.router

import android.content.Context
import android.text.TextUtils

/**
 * 文章详情路由。
 */
object ArticleRouter {

    /**
     * @param url 文章链接
     * @param toComment 是否跳转到评论
     * @param source 文章来源
     */
    fun openArticleDetail(
        context: Context?,
        url: String?,
        toComment: Boolean = false,
        source: String? = null
    ) {
        if (context == null || TextUtils.isEmpty(url)) return
        val request = com.sankuai.waimai.router.common.DefaultUriRequest(context, "/article/detail")
        request.from(2)
        request.putExtra("article_url", url)
        request.putExtra("to_comment", toComment)
        request.putExtra("source", source)
        request.start()
    }
}
