/*
 * Handlers are tried in list order: handleFrom calls one, and that handler's onNext moves the
 * chain to the next index, while its onComplete ends the chain with its own code. Once the index
 * passes the last handler, the request completes with 404.
 */
package app.shell.core.base.router

import android.content.Context
import app.nav.ExternalWebHandler
import app.nav.WebPageHandler
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriHandler
import com.sankuai.waimai.router.core.UriRequest

/**
 * 路由根处理：没有页面认领的链接依次交给 external_web=1 → 系统浏览器、http(s) → 内置网页，都不处理时 404。
 */
class AppNavHandler(context: Context) : UriHandler() {
    private val handlers = listOf(ExternalWebHandler(), WebPageHandler())

    override fun handleInternal(request: UriRequest, callback: UriCallback) {
        handleFrom(0, request, callback)
    }

    private fun handleFrom(index: Int, request: UriRequest, callback: UriCallback) {
        // Reached when every handler has passed the request on.
        if (index == handlers.size) {
            callback.onComplete(404)
            return
        }
        handlers[index].handle(request, object : UriCallback {
            override fun onNext() = handleFrom(index + 1, request, callback)
            override fun onComplete(resultCode: Int) = callback.onComplete(resultCode)
        })
    }
}
