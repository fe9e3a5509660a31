/*
 * Opens an article detail screen from a router request. For a DefaultUriRequest the url, comment
 * flag and article id come from the result Bundle under article_url, to_comment and article_id;
 * any other request uses its own URI as the url. The url's is_h5 query parameter chooses the
 * web-based or the native activity. The url, flag, id and the url's source parameter are passed on
 * as extras.
 */
package com.nortania.modules.businesscommon.article.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.businesscommon.article.detailnative.page.NativeArticleDetailActivity
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class ArticleDetailRouter : LoginRequiredHandler() {
    /**
     * DefaultUriRequest requests carry url, to_comment and article_id in the Bundle; other requests
     * give only the url, so toComment stays false and articleId null.
     */
    override fun navigate(request: UriRequest, callback: UriCallback, resultCallback: Bundle?) {
        var url: String? = null
        var toComment = false
        var articleId: String? = null
        if (request is DefaultUriRequest) {
            url = resultCallback?.getString("article_url")
            toComment = resultCallback?.getBoolean("to_comment") ?: false
            articleId = resultCallback?.getString("article_id")
        }else{
            url = request.uri.toString()
        }
        // With no url, no screen is started, but the callback still gets 200.
        if (url == null) {
            callback.onComplete(200)
            return
        }
        // For example, "...?is_h5=1" opens ArticleDetailActivity, while "is_h5=0" or no is_h5 at
        // all opens NativeArticleDetailActivity.
        val isH5 = "1" == Uri.parse(url).getQueryParameter("is_h5")
        val source = Uri.parse(url).getQueryParameter("source")
        val context = request.context
        val intent = when (isH5) {
            true -> Intent(context, ArticleDetailActivity::class.java)
            else -> Intent(context, NativeArticleDetailActivity::class.java)
        }
        intent.putExtra("article_url", url)
        intent.putExtra("to_comment", toComment)
        intent.putExtra("article_id", articleId)
        intent.putExtra("source", source)
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        callback.onComplete(200)
    }

    override fun canOpenInWebView(): Boolean = false

}
