package app.router.material

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

/**
 * Adds nothing to LoginRequiredHandler: after its checks the router goes on to open the page.
 */
open class MaterialRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) = callback.onNext()
}
