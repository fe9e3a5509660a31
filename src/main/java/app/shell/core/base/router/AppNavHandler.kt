package app.shell.core.base.router

import android.content.Context
import app.nav.ExternalWebHandler
import app.nav.WebPageHandler
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.g
import com.sankuai.waimai.router.e.i

/**
 * 路由根处理：没有页面认领的链接依次交给 external_web=1 → 系统浏览器、http(s) → 内置网页，都不处理时 404。
 */
class AppNavHandler(context: Context) : g() {
    private val handlers = listOf(ExternalWebHandler(), WebPageHandler())

    override fun d(request: i, callback: f) {
        handleFrom(0, request, callback)
    }

    private fun handleFrom(index: Int, request: i, callback: f) {
        if (index == handlers.size) {
            callback.onComplete(404)
            return
        }
        handlers[index].handle(request, object : f {
            override fun onNext() = handleFrom(index + 1, request, callback)
            override fun onComplete(resultCode: Int) = callback.onComplete(resultCode)
        })
    }
}
