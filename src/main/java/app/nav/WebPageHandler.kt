package app.nav

import com.nortania.common.time.IntParser
import com.nortania.modules.businessbase.webkit.WebLauncher
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.g
import com.sankuai.waimai.router.e.i

class WebPageHandler : g() {
    override fun d(request: i, callback: f) {
        val uri = request.i()
        WebLauncher.open(request.b(), uri.toString(), uri.getQueryParameter("title"),
            IntParser.toIntOrNull(uri.getQueryParameter("top_bar_style")))
        callback.onComplete(200)
    }

    override fun e(request: i): Boolean {
        val scheme = request.i().scheme
        return if (scheme == null) {
            false
        } else ("https" == scheme.lowercase() || "http" == scheme.lowercase())
    }
}
