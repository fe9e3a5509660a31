/*
 * Router handler that opens any http or https URI, in any letter case, in the app's WebView,
 * passing along the URI's title and top_bar_style query values.
 */
package app.nav

import com.nortania.common.time.IntParser
import com.nortania.modules.businessbase.webkit.WebLauncher
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriHandler
import com.sankuai.waimai.router.core.UriRequest

class WebPageHandler : UriHandler() {
    override fun handleInternal(request: UriRequest, callback: UriCallback) {
        val uri = request.uri
        WebLauncher.open(request.context, uri.toString(), uri.getQueryParameter("title"),
            IntParser.toIntOrNull(uri.getQueryParameter("top_bar_style")))
        // Completion is reported as 200 right after the launch call, without waiting for any
        // result from the page.
        callback.onComplete(200)
    }

    override fun shouldHandle(request: UriRequest): Boolean {
        val scheme = request.uri.scheme
        return if (scheme == null) {
            false
        } else ("https" == scheme.lowercase() || "http" == scheme.lowercase())
    }
}
