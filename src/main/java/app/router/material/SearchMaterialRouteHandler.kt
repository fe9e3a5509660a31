package app.router.material

import android.content.Intent
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.data.business.pages.SearchDataMaterialPage
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.i

class SearchMaterialRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: i, callback: f, bundle: Bundle?) {
        val context = request.b()
        context.startActivity(Intent(context, SearchDataMaterialPage::class.java))
        // Code 200 is reported as soon as startActivity returns, without waiting on the page
        // itself.
        callback.onComplete(200)
    }

    /**
     * Declares this route not openable in a web view.
     */
    override fun canOpenInWebView(): Boolean = false
}
