package app.router.material

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.i

/**
 * Adds nothing to LoginRequiredHandler: after its checks the router goes on to open the page.
 */
open class MaterialRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: i, callback: f, bundle: Bundle?) = callback.onNext()
}
